/*
 * Checks the main screen: a four-page pager of plant lists, one page per naming language, and the
 * search bar that filters the page on screen. It also checks that row taps start Detial_Activity
 * with an id, and that the pages survive rotation and re-creation. Each test launches from the
 * launcher intent through Screens. settle runs after pager or text changes so queued main-looper
 * work has finished before assertions.
 */
package com.renrirex.forest.plant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Screens {

	/**
	 * Expected order of the first page. Tests rely on index 1 being Ficus benghalensis and index 2
	 * being Ficus religiosa.
	 */
	static final String[] BOTANICAL = { "Azadirachta indica", "Ficus benghalensis",
			"Ficus religiosa", "Mangifera indica", "Ocimum tenuiflorum", "Tamarindus indica" };

	/**
	 * Builds every row through the adapter rather than reading laid-out children, so rows off
	 * screen count too. Screens.row puts the name view first.
	 */
	static String[] names(ListView list) {
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = Screens.row(list, i)[0].getText().toString();
		return names;
	}

	@Test
	public void startListsEveryPlantByBotanicalName() throws Exception {
		Activity main = Screens.launch().get();
		ListView list = Screens.page(main, 0);
		assertArrayEquals(BOTANICAL, names(list));
		assertEquals("Moraceae", Screens.row(list, 1)[1].getText().toString());
		assertTrue(Screens.shows((ImageView) list.getChildAt(0).findViewById(R.id.img_plant), "neem"));
	}

	@Test
	public void eachPageShowsNamesInItsLanguage() throws Exception {
		Activity main = Screens.launch().get();
		ViewPager pager = main.findViewById(R.id.pager);
		String[] titles = { "Botanical", "English", "Gujarati", "Hindi" };
		String[] neem = { "Azadirachta indica", "Neem", "લીમડો", "नीम" };
		assertEquals(4, pager.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			Screens.settle();
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
			TextView[] row = Screens.row(Screens.page(main, i), 0);
			assertEquals(neem[i], row[0].getText().toString());
			assertEquals("Meliaceae", row[1].getText().toString());
		}
	}

	@Test
	public void quickSearchFiltersThePageOnScreen() throws Exception {
		Activity main = Screens.launch().get();
		View bar = main.findViewById(R.id.lyt_search);
		View noPlant = main.findViewById(R.id.txt_no_plant);
		EditText box = main.findViewById(R.id.edt_search);
		ViewPager pager = main.findViewById(R.id.pager);
		main.findViewById(R.id.imgbtn_search).performClick();
		Screens.settle();
		assertEquals(View.VISIBLE, bar.getVisibility());

		// Filtering uses the current page's language: Ficus matches two botanical names. The test
		// expects Ficus religiosa as the first row, and the no-plant message stays hidden.
		box.setText("Ficus");
		Screens.settle();
		ListView botanical = Screens.page(main, 0);
		assertEquals(2, botanical.getCount());
		assertEquals("Ficus religiosa", ((TextView) botanical.getChildAt(0)
				.findViewById(R.id.txt_plant_name)).getText().toString());
		assertTrue(noPlant.getVisibility() != View.VISIBLE);

		// The English page gets the same text. No English name contains Ficus, so the list empties
		// and the no-plant message shows. basil then matches just Holy Basil.
		pager.setCurrentItem(1);
		Screens.settle();
		assertEquals(0, Screens.page(main, 1).getCount());
		assertEquals(View.VISIBLE, noPlant.getVisibility());
		box.setText("basil");
		Screens.settle();
		assertArrayEquals(new String[] { "Holy Basil" }, names(Screens.page(main, 1)));

		// Cancel hides the bar and the no-plant message, and restores all six plants on the
		// filtered page.
		main.findViewById(R.id.btn_cancel).performClick();
		Screens.settle();
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(noPlant.getVisibility() != View.VISIBLE);
		assertEquals(6, Screens.page(main, 1).getCount());

		// Two taps toggle the bar open and closed again.
		main.findViewById(R.id.imgbtn_search).performClick();
		main.findViewById(R.id.imgbtn_search).performClick();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void tappingARowOpensThatPlant() throws Exception {
		Activity main = Screens.launch().get();
		ListView list = Screens.page(main, 0);
		View row = list.getChildAt(2);
		assertEquals("Ficus religiosa",
				((TextView) row.findViewById(R.id.txt_plant_name)).getText().toString());
		// Position 2 is the third plant, yet the intent carries id 3, so ids are one-based.
		list.performItemClick(row, 2, 2);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Detial_Activity.class.getName(), opened.getComponent().getClassName());
		assertEquals(3, opened.getIntExtra("id", 0));
	}

	@Test
	public void turningOrReCreatingKeepsThePages() throws Exception {
		ActivityController<? extends Activity> controller = Screens.launch();
		// Copies the current configuration with only the orientation changed, so the change is a
		// pure rotation.
		Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		Screens.settle();
		assertArrayEquals(BOTANICAL, names(Screens.page(controller.get(), 0)));

		// After a look at the next page, the system saves and re-creates the screen.
		ViewPager pager = controller.get().findViewById(R.id.pager);
		pager.setCurrentItem(1);
		Screens.settle();
		pager.setCurrentItem(0);
		Screens.settle();
		controller.recreate();
		Screens.settle();
		// Screens.page finds each list by its adapter's page index. Both pages must therefore come
		// back with their own language after re-creation.
		assertEquals("Azadirachta indica", names(Screens.page(controller.get(), 0))[0]);
		assertEquals("Neem", names(Screens.page(controller.get(), 1))[0]);
	}
}
