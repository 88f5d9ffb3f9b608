package com.renrirex.forest.plant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app's screens as a user reaches them and reads what they show. Each test runs as a
 * fresh process of the app: the image loader, a singleton of the process, is freed after each test,
 * so that the next test's application sets it up again with its own context.
 */
class Screens {

	@After
	public void endProcess() {
		ImageLoader.getInstance().destroy();
	}

	/** Starts the activity that the launcher entry names, as a launcher would. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that this one asked for last. */
	static Activity next(Activity from) throws ClassNotFoundException {
		return start(shadowOf(from).getNextStartedActivity()).get();
	}

	private static ActivityController<? extends Activity> start(Intent intent)
			throws ClassNotFoundException {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup();
		settle();
		return controller;
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list of the page with this index, as the pager shows it. */
	static ListView page(Activity activity, int index) {
		ViewPager pager = activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = pager.getChildAt(i).findViewById(R.id.listView1);
			if (list != null && ((MainActivity.LstAdp) list.getAdapter()).pos == index)
				return list;
		}
		throw new AssertionError("page " + index + " is not shown");
	}

	/** The name and family text views of row i, laid out as the list would lay them out. */
	static TextView[] row(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		return new TextView[] { row.findViewById(R.id.txt_plant_name),
				row.findViewById(R.id.txt_plant_dec) };
	}

	/** Whether the image view shows the asset plant/<image>.jpg, waiting for the loader. */
	static boolean shows(ImageView view, String image) throws Exception {
		Bitmap expected = BitmapFactory.decodeStream(
				RuntimeEnvironment.getApplication().getAssets().open("plant/" + image + ".jpg"));
		for (int i = 0; i < 100; i++) {
			if (view.getDrawable() instanceof BitmapDrawable) {
				Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
				if (shown.getWidth() == expected.getWidth()
						&& shown.getPixel(1, 1) == expected.getPixel(1, 1))
					return true;
			}
			SystemClock.sleep(50);
			settle();
		}
		return false;
	}

	/** The image that the latest dialog shows, which must be on screen. */
	static ImageView dialogImage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}
}
