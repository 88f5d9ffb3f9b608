/*
 * Follows the main screen's about button to the about screen. It checks that the web view loaded
 * the bundled About.htm. It also checks that tapping the picture shows the about drawable in a
 * dialog, and that a tap on that image dismisses it.
 */
package com.renrirex.forest.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends Screens {

	@Test
	public void aboutShowsItsPageAndItsPictureLarge() throws Exception {
		Activity main = Screens.launch().get();
		main.findViewById(R.id.imgbtn_about).performClick();
		Activity about = Screens.next(main);
		assertEquals(About_Activity.class, about.getClass());
		WebView web = about.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/About.htm", shadowOf(web).getLastLoadedUrl());
		// The loaded URL alone proves nothing about the file, but open throws if About.htm is not
		// among the assets.
		about.getAssets().open("About.htm").close();

		about.findViewById(R.id.img_plant).performClick();
		ImageView large = Screens.dialogImage();
		assertEquals(R.drawable.about, shadowOf(large.getDrawable()).getCreatedFromResId());
		large.performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
