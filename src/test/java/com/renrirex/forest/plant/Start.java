package com.renrirex.forest.plant;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, the device's stand-in, as a launcher would, and prints what
 * the first screen shows. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity activity = Screens.launch().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		System.out.println("== " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
		ListView list = Screens.page(activity, pager.getCurrentItem());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView[] row = Screens.row(list, i);
			System.out.println(row[0].getText() + "  (" + row[1].getText() + ")");
		}
	}
}
