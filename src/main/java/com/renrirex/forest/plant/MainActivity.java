/*
 * Shows a plant catalogue in a four-page swipe view, one page for each naming language, with a
 * search bar that filters the list. Plants come from DatabaseHelper into the shared arrplant list.
 * Every page's LstAdp reads that one list and picks the name field by its page index, while all
 * their list views observe one DataSetObservable. Typing, clearing the search, or changing page
 * while the bar is open re-queries the database, reassigns arrplant and then calls
 * notifyDataSetChanged on adpter, so a page view must already have set adpter. Rows open a detail
 * screen by plant id, and other buttons open search and about screens.
 */
package com.renrirex.forest.plant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the plant list for every page; the list adapters read arrplant at call time, so each
 * reassignment must be followed by notifyDataSetChanged, which every page's list hears.
 */
public class MainActivity extends FragmentActivity {

	ImageButton img_cancel;
	Button img_search;
	LstAdp adpter;
	// The lists of all pages listen here, so a change told to any one adapter reaches them all.
	final DataSetObservable pageLists = new DataSetObservable();
	ArrayList<Plant_model> arrplant;
	EditText edt_search;
	ImageButton imgSearch;
	LinearLayout lytSearch;
	DatabaseHelper db;
	DisplayImageOptions options;
	String[] pageTitles = { "Botanical", "English", "Gujarati", "Hindi" };
	int view_pos = 0;
	DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;
	ViewPager mViewPager;

	private String Search_text = "";

	Fragment fragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// On re-creation, the page fragment stored by onSaveInstanceState is looked up under the
		// fragment's class name; when there is no saved state or nothing was stored, a page-0
		// fragment fills the field so onSaveInstanceState has one to check.
		if (savedInstanceState != null) {
			fragment = getSupportFragmentManager()
					.getFragment(savedInstanceState,
							BotonicalFragment.class.getName());
		}

		if (fragment == null) {
			fragment = new BotonicalFragment(0);
		}

		db = new DatabaseHelper(this);
		// createDataBase may throw IOException; it is only logged, and getdata is still called on
		// the next step.
		try {
			db.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		arrplant = db.getdata();
		img_cancel = findViewById(R.id.btn_cancel);
		img_search = findViewById(R.id.btn_search);
		edt_search = findViewById(R.id.edt_search);
		imgSearch = findViewById(R.id.imgbtn_search);
		lytSearch = findViewById(R.id.lyt_search);

		// The search icon toggles the bar: when it is open it reuses the cancel handler to close
		// it, otherwise it shows the bar, focuses the field and asks for the soft keyboard.
		imgSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (lytSearch.getVisibility() == View.VISIBLE) {
					img_cancel.performClick();
				} else {
					lytSearch.setVisibility(View.VISIBLE);
					edt_search.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(edt_search, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});

		// Hands the trimmed query, under the extra key "Text", to SearchActivity instead of
		// filtering here.
		img_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this, SearchActivity.class);
				i.putExtra("Text", edt_search.getText().toString().trim());
				startActivity(i);
			}
		});

		findViewById(R.id.imgbtn_about).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent i = new Intent(MainActivity.this,
								About_Activity.class);
						startActivity(i);
					}
				});

		// Closing the search hides the keyboard, reloads the list and hides both the bar and the
		// no-result message.
		img_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);

				arrplant = db.getdata();
				// Clearing the text runs afterTextChanged below, which sets Search_text to an
				// empty string and reassigns arrplant from Get_Advance_Search_Data for the current
				// page, so the list shown comes from that call rather than from getdata above.
				edt_search.setText("");
				adpter.notifyDataSetChanged();
				lytSearch.setVisibility(View.GONE);
				// Runs after the text watcher, so it overrides whatever visibility that watcher
				// chose.
				findViewById(R.id.txt_no_plant)
						.setVisibility(View.INVISIBLE);
			}
		});

		mDemoCollectionPagerAdapter = new DemoCollectionPagerAdapter(
				getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mDemoCollectionPagerAdapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Only while the bar is open: the stored term is searched again with the new page
				// index as the second argument, so results follow the page's language; with the
				// bar closed the list is left as it is.
				if (lytSearch.getVisibility() == View.VISIBLE) {

					arrplant = db.Get_Advance_Search_Data(Search_text, position);
					adpter.notifyDataSetChanged();

					if (arrplant.size() <= 0)
						findViewById(R.id.txt_no_plant)
								.setVisibility(View.VISIBLE);
					else
						findViewById(R.id.txt_no_plant)
								.setVisibility(View.INVISIBLE);
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		// Shared by every adapter's image loads: a placeholder while loading or for an empty URI,
		// an error image on failure, caching in memory and on disk, and EXIF orientation applied.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		edt_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Lower-cased and kept in Search_text so onPageSelected can repeat the same query
				// on another page.
				Search_text = s.toString().toLowerCase();
				arrplant = db.Get_Advance_Search_Data(Search_text,mViewPager.getCurrentItem() );
				adpter.notifyDataSetChanged();

				// An empty result shows the no-plant message, and any result hides it.
				if (arrplant.size() <= 0)
					findViewById(R.id.txt_no_plant)
							.setVisibility(View.VISIBLE);
				else
					findViewById(R.id.txt_no_plant)
							.setVisibility(View.INVISIBLE);

			}

		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The page the pager created last may since have been removed, and then is not stored.
		if (fragment.isAdded())
			getSupportFragmentManager().putFragment(outState,
				BotonicalFragment.class.getName(), fragment);
	}

	// Static with an empty constructor, so the fragment manager can re-create a page when the
	// activity is re-created; the page index comes back from the arguments.
	public static class BotonicalFragment extends Fragment {
		/**
		 * Page index from 0 to 3, matching pageTitles.
		 */
		int pos = 0;

		/**
		 * Used when the framework re-creates the fragment; pos then comes from the arguments in
		 * onCreateView.
		 */
		public BotonicalFragment() {
		}

		public BotonicalFragment(int p) {
			pos = p;
			Bundle args = new Bundle();
			args.putInt("pos", p);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final MainActivity main = (MainActivity) getActivity();
			// Read from the arguments rather than the field, so a fragment re-created through the
			// empty constructor still shows its own page.
			pos = getArguments().getInt("pos");
			// Records the page whose view was built last, which need not be the visible page,
			// since the pager also builds neighbouring pages.
			main.view_pos = pos;

			View rootView = inflater.inflate(R.layout.list_view, container,
					false);

			ListView lstItem = rootView.findViewById(R.id.listView1);

			// Each page view gets its own adapter for its page index, and adpter always ends up
			// pointing at the most recently created one; its notifyDataSetChanged reaches every
			// page's list.
			main.adpter = main.new LstAdp(pos);

			lstItem.setAdapter(main.adpter);
			lstItem.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {

					Intent i = new Intent(main,
							Detial_Activity.class);
					// Here pos is the row position, shadowing the page index; the row is looked up
					// in the current shared arrplant, which is the list the view was last notified
					// about.
					i.putExtra("id", main.arrplant.get(pos).id);
					main.startActivity(i);
				}
			});

			return rootView;
		}
	}

	/**
	 * Reads the activity's arrplant on every call rather than holding a copy, and routes observers
	 * to pageLists, so one notify refreshes every page.
	 */
	public class LstAdp extends BaseAdapter {

		LayoutInflater inflater;
		int pos = 0;

		public LstAdp(int p) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			pos = p;
		}

		@Override
		public int getCount() {

			return arrplant.size();
		}

		/**
		 * BaseAdapter's own observable is bypassed, so registration and notification both go
		 * through the activity's pageLists.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			pageLists.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			pageLists.unregisterObserver(observer);
		}

		@Override
		public void notifyDataSetChanged() {
			pageLists.notifyChanged();
		}

		@Override
		public Object getItem(int pos) {
			return arrplant.get(pos);
		}

		/**
		 * The row position serves as the id; it is not the plant's database id.
		 */
		@Override
		public long getItemId(int pos) {
			return pos;
		}

		class ViewHolder {

			public TextView txtname, txtdece;
			public ImageView img;
		}
		
		/**
		 * Each adapter has its own listener, but the record of URIs already faded in is static and
		 * shared.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertview, ViewGroup parent) {

			View vi = convertview;

			// A recycled row already carries its ViewHolder as its tag, so the lookups below run
			// only when a new row is inflated.
			if (convertview == null) {

				// Inflated without a parent, so the layout parameters of the item's root are not
				// applied against the list.
				vi = inflater.inflate(R.layout.list_item, null);

				ViewHolder holder = new ViewHolder();

				holder.txtname = vi.findViewById(R.id.txt_plant_name);
				holder.txtdece = vi.findViewById(R.id.txt_plant_dec);
				holder.img = vi.findViewById(R.id.img_plant);

				vi.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) vi.getTag();

			// the page index selects which name language is shown
			if (pos == 0) {
				holder.txtname.setText(arrplant.get(position).plant_name);
				holder.txtdece.setText(arrplant.get(position).family_name);
			} else if (pos == 1) {
				holder.txtname.setText(arrplant.get(position).eng_name);
				holder.txtdece.setText(arrplant.get(position).family_name);
			} else if (pos == 2) {
				holder.txtname.setText(arrplant.get(position).gujrati_name);
				holder.txtdece.setText(arrplant.get(position).family_name);
			} else if (pos == 3) {
				holder.txtname.setText(arrplant.get(position).hindi_name);
				holder.txtdece.setText(arrplant.get(position).family_name);
			}

			ImageLoader.getInstance().displayImage(
					"assets://plant/" + arrplant.get(position).image + ".jpg",
					holder.img, options, animateFirstListener);

			return vi;
		}
	}

	/**
	 * Saves and destroys off-screen pages rather than keeping them, so pages are built again
	 * through getItem as the user swipes.
	 */
	public class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {

		public DemoCollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {

			// Each new page is also stored in the activity's fragment field, which
			// onSaveInstanceState saves, so that field tracks the most recently created page.
			fragment = new BotonicalFragment(i);
			return fragment;
		}

		@Override
		public int getCount() {
			// Four pages, one for each entry in pageTitles.
			return pageTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// position must be from 0 to 3; a larger value throws ArrayIndexOutOfBoundsException.
			return pageTitles[position];
		}

	}

	

	/**
	 * Fades an image in the first time its URI finishes loading, and not on later loads.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so all listeners share it for the life of the process; entries
		 * are only ever added.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap is neither animated nor recorded, so a later successful load can still
			// fade in.
			if (loadedImage != null) {
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The fade lasts 500 milliseconds.
					FadeInBitmapDisplayer.animate(view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
