/*
 * Opens the second botanical plant and checks the detail screen: its five name fields in order,
 * the HTML description and its encoding, and the picture with its dismissable enlargement. It also
 * checks that a picture link inside the description opens another dialog. Image checks use
 * Screens.shows, which polls because the image loader fills views asynchronously.
 */
package com.renrirex.forest.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends Screens {

	@Test
	public void detailShowsThePlantAndItsImagesLarge() throws Exception {
		Activity main = Screens.launch().get();
		ListView list = Screens.page(main, 0);
		// Position 1 of the botanical list is Ficus benghalensis, so the detail screen must show
		// the banyan values below.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = Screens.next(main);

		int[] fields = { R.id.txt_plant_name, R.id.txt_plant_name_family, R.id.txt_plant_name_eng,
				R.id.txt_plant_name_guj, R.id.txt_plant_name_hindi };
		String[] banyan = { "Ficus benghalensis", "Moraceae", "Banyan", "વડ", "बरगद" };
		for (int i = 0; i < fields.length; i++)
			assertEquals(banyan[i], ((TextView) detail.findViewById(fields[i])).getText().toString());
		WebView web = detail.findViewById(R.id.webView1);
		String description = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(description.contains("aerial roots"));
		// The web view reads the text in this encoding, so it must be one that exists.
		assertTrue(Charset.isSupported(shadowOf(web).getLastLoadDataWithBaseURL().encoding));
		ImageView image = detail.findViewById(R.id.img_plant);
		assertTrue(Screens.shows(image, "banyan"));

		image.performClick();
		ImageView large = Screens.dialogImage();
		assertTrue(Screens.shows(large, "banyan"));
		large.performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A tap on the description's link to a picture, resolved against the asset base URL.
		String link = description.substring(description.indexOf("href=\"") + 6,
				description.indexOf(".jpg") + 4);
		// The link runs from just past href=" (+6 skips those six characters) through .jpg (+4
		// keeps the extension), taken from the first href in the description. Calling the client
		// directly stands for the tap, and the test expects a dialog showing the peepal asset
		// rather than navigation.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"file:///android_asset/" + link);
		assertTrue(Screens.shows(Screens.dialogImage(), "peepal"));
	}
}
