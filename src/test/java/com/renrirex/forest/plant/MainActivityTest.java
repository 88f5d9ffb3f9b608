package com.renrirex.forest.plant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final String[] BOTANICAL = { "Azadirachta indica", "Ficus benghalensis",
			"Ficus religiosa", "Mangifera indica", "Ocimum tenuiflorum", "Tamarindus indica" };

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
}
