/*
 * Shows one plant's details: the id from the launching intent's extras picks a row through
 * DatabaseHelper.getdata(int), whose names fill the text views, whose description is rendered as
 * HTML in a web view, and whose image name selects a JPEG under the plant asset folder, shown by
 * Universal Image Loader. Tapping the picture, or a .jpg link inside the description, opens a
 * dialog with that asset decoded at full size, and tapping the dialog image closes it.
 */
package com.renrirex.forest.plant;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

public class Detial_Activity extends Activity {
	Plant_model plant;
	DatabaseHelper db;
	TextView txt_eng, txt_guj, txt_hindi, txt_name, txt_family;
	ImageView img_plant;
	DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.detail);

		db = new DatabaseHelper(Detial_Activity.this);

		Bundle b = getIntent().getExtras();
		// Without extras the lookup runs with id 0.
		int id = 0;
		if (b != null)
			id = b.getInt("id");
		plant = db.getdata(id);

		txt_eng = findViewById(R.id.txt_plant_name_eng);
		txt_guj = findViewById(R.id.txt_plant_name_guj);
		txt_hindi = findViewById(R.id.txt_plant_name_hindi);
		txt_name = findViewById(R.id.txt_plant_name);
		txt_family = findViewById(R.id.txt_plant_name_family);
		img_plant = findViewById(R.id.img_plant);
		WebView webView = findViewById(R.id.webView1);

		webView.setBackgroundColor(0x04000000);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.setWebViewClient(new MyBrowser());
		// The asset base URL lets relative links and images in the description resolve inside the
		// app's assets, and the text is wrapped so it renders black.
		webView.loadDataWithBaseURL("file:///android_asset/",
				"<font color='black'>"+plant.description.trim()+"</font>",
				"text/html", "utf-8", null);
		// Shows ic_empty while loading or for an empty URI and ic_error if loading fails, caching
		// the result in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
        ImageLoader.getInstance().displayImage("assets://plant/"+plant.image+".jpg", img_plant, options);
		img_plant.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onImageClick("plant/"+plant.image+".jpg");
			}
		});
		Log.e("","plant/"+plant.image+".jpg");
		txt_eng.setText(plant.eng_name);
		txt_guj.setText(plant.gujrati_name);
		txt_hindi.setText(plant.hindi_name);
		txt_name.setText(plant.plant_name);
		txt_family.setText(plant.family_name);

	}

	/**
	 * The path is relative to the assets root; if reading fails the trace is printed and the
	 * dialog still opens with an empty image view.
	 */
	public void onImageClick(String imgname) {
		final Dialog dialog = new Dialog(Detial_Activity.this, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView img1 = new ImageView(this);
		try {
			Bitmap bm =  getBitmapFromAsset(imgname);
			img1.setImageBitmap(bm);
		} catch (IOException e) {
			e.printStackTrace();
		}

		dialog.setContentView(img1);
		dialog.show();
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	private Bitmap getBitmapFromAsset(String fileName) throws IOException {
		AssetManager assetManager = getAssets();
		InputStream istr = assetManager.open(fileName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();

		return bitmap;
	}

	/**
	 * Intercepts every link clicked in the description so the web view never navigates away.
	 */
	private class MyBrowser extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("ss", url);
			String s =url.trim();
			if(s.contains(".jpg")){


			String[] segments = s.split("/");
			Log.e("str",segments[segments.length-1]);
			String[] nameParts = segments[segments.length-1].split("jpg");
			Log.e("str22",nameParts[0]);
				onImageClick("plant/"+nameParts[0]+"jpg");
			}
			// Returning true for every URL, not only .jpg ones, keeps the page in place even for
			// other links.
			return true;
		}
	}
}
