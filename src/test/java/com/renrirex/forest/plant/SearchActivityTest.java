/*
 * Tests the separate search screen reached from the main screen's search bar. Results come as an
 * expandable list with one group per field, and each header counts its matches. Child rows
 * highlight the matched text and open their plant. The cancel and empty-query paths are covered
 * too. The search helper builds each test's starting state.
 */
package com.renrirex.forest.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends Screens {

	/** Types the text into the main screen's search bar and presses Search. */
	static Activity search(String text) throws Exception {
		Activity main = Screens.launch().get();
		main.findViewById(R.id.imgbtn_search).performClick();
		((EditText) main.findViewById(R.id.edt_search)).setText(text);
		// Pressing Search, unlike typing, starts a new activity, which next then builds and
		// returns.
		main.findViewById(R.id.btn_search).performClick();
		return Screens.next(main);
	}

	@Test
	public void searchCountsEachFieldsMatchesAndOpensOne() throws Exception {
		Activity search = search("fig");
		ExpandableListView results = search.findViewById(R.id.expandableListView1);
		// Six groups are expected. A group without matches shows an empty count, not 0 Found. For
		// fig, group 1 finds one plant and group 5 finds two.
		String[] counts = { "", "1 Found", "", "", "", "2 Found" };
		for (int g = 0; g < counts.length; g++) {
			View group = results.getExpandableListAdapter().getGroupView(g, false, null, results);
			assertEquals(counts[g],
					((TextView) group.findViewById(R.id.txtGroupcount)).getText().toString());
		}

		results.expandGroup(1);
		Screens.settle();
		// Children lay out as group 0's header, group 1's header, then group 1's single match, so
		// index 2 is the Sacred Fig row.
		View row = results.getChildAt(2);
		Spanned name = (Spanned) ((TextView) row.findViewById(R.id.txt_plant_name)).getText();
		assertEquals("Sacred Fig", name.toString());
		// The first background span must cover exactly Fig, keeping the name's case although the
		// query was lowercase.
		BackgroundColorSpan mark = name.getSpans(0, name.length(), BackgroundColorSpan.class)[0];
		assertEquals("Fig", name.subSequence(name.getSpanStart(mark), name.getSpanEnd(mark)).toString());
		assertTrue(Screens.shows((ImageView) row.findViewById(R.id.img_plant), "peepal"));

		row.performClick();
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(Detial_Activity.class.getName(), opened.getComponent().getClassName());
		assertEquals(3, opened.getIntExtra("id", 0));
	}

	@Test
	public void cancelClearsTheBoxAndAnEmptyBoxAnswersWithAToast() throws Exception {
		Activity search = search("fig");
		View results = search.findViewById(R.id.expandableListView1);
		search.findViewById(R.id.btn_cancel).performClick();
		assertEquals(View.INVISIBLE, results.getVisibility());
		assertEquals("", ((EditText) search.findViewById(R.id.edt_search)).getText().toString());

		// With the box now empty, Search must answer with a toast and leave the results hidden.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, results.getVisibility());
	}
}
