/*
 * Searches plant records for a typed phrase and shows the hits in an expandable list with six
 * fixed groups, one per name or description field. onCreate wires the views, reads an optional
 * "Text" extra and, if one is given, fires the search button itself. The search click trims the
 * text and stores it in Search_text. It then asks DatabaseHelper for six result lists, passing an
 * index from 0 to 5, and hands them to a new MyExpandableAdapter. The adapter reads Search_text
 * again while drawing rows to highlight matches, so that field must still hold the query behind
 * the current lists.
 */
package com.renrirex.forest.plant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SearchActivity extends FragmentActivity {

	MainActivity.DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;

	ViewPager mViewPager;

	// DatabaseHelper class is used for get the expandablelistview
	// data from database
	DatabaseHelper db;

	ExpandableListView expandableList;
	ImageButton img_cancel, img_search;
	EditText edt_search;

	// Parent Items
	String parentItems[] = { "Botanical Name", "English Name", "Gujarati Name",
			"Hindi Name", "Family Name", "Description" };


	int view_pos = 0;

	// One list of Plant_model per parent item
	private ArrayList<Object> childItems = new ArrayList<Object>();
	private String Search_text = "";

	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title-bar request has to come before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.search);

		db = new DatabaseHelper(this);

		expandableList = findViewById(R.id.expandableListView1);
		expandableList.setClickable(true);

		Bundle b = getIntent().getExtras();
		String str = "";
		if (b != null) {
			str = b.getString("Text");
		}

		img_cancel = findViewById(R.id.btn_cancel);
		img_search = findViewById(R.id.btn_search);
		edt_search = findViewById(R.id.edt_search);

		edt_search.setText(str);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);

		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means input made only of spaces counts as empty and shows the toast
				// instead of searching.
				Search_text = edt_search.getText().toString().trim();
				if (Search_text.length() > 0) {
					expandableList.setVisibility(View.VISIBLE);
					// Each query index is added in the same order as parentItems, because the
					// adapter looks up group N's label and group N's list by the same position.
					childItems = new ArrayList<Object>();
					childItems.add(db.Get_Advance_Search_Data(Search_text, 0));
					childItems.add(db.Get_Advance_Search_Data(Search_text, 1));
					childItems.add(db.Get_Advance_Search_Data(Search_text, 2));
					childItems.add(db.Get_Advance_Search_Data(Search_text, 3));
					childItems.add(db.Get_Advance_Search_Data(Search_text, 4));
					childItems.add(db.Get_Advance_Search_Data(Search_text, 5));

					// A fresh adapter is built for every search rather than refreshing the old
					// one, so the list always shows the lists built just above.
					MyExpandableAdapter adapter = new MyExpandableAdapter(
							childItems);
					// Set the Adapter to expandableList
					expandableList.setAdapter(adapter);
				} else {
					Toast.makeText(
							SearchActivity.this,
							"Please Enter Some Text", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		img_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// INVISIBLE hides the results but keeps their space in the layout; the adapter and
				// its lists stay in place until the next search.
				expandableList.setVisibility(View.INVISIBLE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
				edt_search.setText("");

			}
		});

		// Loading and empty-URI states show ic_empty and a failed load shows ic_error. Decoded
		// images are cached in memory and on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		// When a phrase arrives with the Intent, the cursor moves to its end and performClick runs
		// the same handler as a user tap, so results appear without any input.
		if (str.length() > 0) {
			edt_search.setSelection(str.length());
			img_search.performClick();
		}

	}

	/**
	 * Serves six groups whose labels come from parentItems; each group's rows come from the plant
	 * list at the same index in childtems.
	 */
	public class MyExpandableAdapter extends BaseExpandableListAdapter {

		private LayoutInflater inflater;

		// plants of the group currently being drawn
		private ArrayList<Plant_model> child;

		// one list of Plant_model per group
		private ArrayList<Object> childtems;

		// constructor for our ExpandableListAdapter
		public MyExpandableAdapter(ArrayList<Object> childern) {

			// Keeps the caller's list object itself, so the search handler's later replacement of
			// childItems does not affect this adapter.
			this.childtems = childern;
			inflater = LayoutInflater.from(SearchActivity.this);

		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {


			// The shared child field is overwritten on every call, so it only refers to the group
			// being drawn now.
			child = (ArrayList<Plant_model>) childtems.get(groupPosition);

			// A recycled row is reused when offered; inflating with attachToRoot false gives the
			// parent's layout params without adding the view twice.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, parent,
						false);
			}

			TextView txtplantname = convertView
					.findViewById(R.id.txt_plant_name);

			TextView txtdece = convertView
					.findViewById(R.id.txt_plant_dec);

			String name = "";
			Spannable Spanntext;
			// The group picks which field is highlighted and which goes in the second line. For
			// example, with Search_text "neem" and name "Neem Tree", the lowercase indexOf gives
			// 0, so the yellow span covers characters 0 to 4.
			switch (groupPosition) {
			case 0:
				name = child.get(childPosition).plant_name;
				int textpos = name.toLowerCase().indexOf(
						Search_text.toLowerCase());
				Spanntext = Spannable.Factory.getInstance().newSpannable(name);

				Spanntext.setSpan(new BackgroundColorSpan(Color.YELLOW),
						textpos, Search_text.length() + textpos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				txtplantname.setText(Spanntext);
				txtdece.setText(child.get(childPosition).family_name);
				break;
			case 1:
				name = child.get(childPosition).eng_name;
				textpos = name.toLowerCase().indexOf(
						Search_text.toLowerCase());
				Spanntext = Spannable.Factory.getInstance().newSpannable(name);

				Spanntext.setSpan(new BackgroundColorSpan(Color.YELLOW),
						textpos, Search_text.length() + textpos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				txtplantname.setText(Spanntext);
				txtdece.setText(child.get(childPosition).family_name);
				break;
			case 2:
				name = child.get(childPosition).gujrati_name;
				textpos = name.toLowerCase().indexOf(
						Search_text.toLowerCase());
				Spanntext = Spannable.Factory.getInstance().newSpannable(name);

				Spanntext.setSpan(new BackgroundColorSpan(Color.YELLOW),
						textpos, Search_text.length() + textpos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				txtplantname.setText(Spanntext);
				txtdece.setText(child.get(childPosition).family_name);
				break;
			case 3:
				name = child.get(childPosition).hindi_name;
				textpos = name.toLowerCase().indexOf(
						Search_text.toLowerCase());
				Spanntext = Spannable.Factory.getInstance().newSpannable(name);

				Spanntext.setSpan(new BackgroundColorSpan(Color.YELLOW),
						textpos, Search_text.length() + textpos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				txtplantname.setText(Spanntext);
				txtdece.setText(child.get(childPosition).family_name);
				break;
			// Family hits show the botanical name underneath instead of the family name, which is
			// the highlighted title here.
			case 4:
				name = child.get(childPosition).family_name;
				textpos = name.toLowerCase().indexOf(
						Search_text.toLowerCase());
				Spanntext = Spannable.Factory.getInstance().newSpannable(name);

				Spanntext.setSpan(new BackgroundColorSpan(Color.YELLOW),
						textpos, Search_text.length() + textpos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				txtplantname.setText(Spanntext);
				txtdece.setText(child.get(childPosition).plant_name);
				break;
			// Description hits get no highlight; the English name is the title and the description
			// is rendered as HTML.
			case 5:
				txtplantname.setText(child.get(childPosition).eng_name);
				txtdece.setText(Html.fromHtml(child.get(childPosition).description));
				break;

			}

			ImageView imageView = convertView
					.findViewById(R.id.img_plant);

			ImageLoader.getInstance().displayImage(
					"assets://plant/" + child.get(childPosition).image + ".jpg",
					imageView, options);

			// Tag the child view with the plant id, read back in the click
			// listener below
			convertView.setTag(child.get(childPosition).id);

			// The click handler reads the id from the tag, not from child, because child will
			// point at another group once later rows are drawn.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchActivity.this,
							Detial_Activity.class);
					intent.putExtra("id",
							Integer.parseInt(v.getTag().toString()));
					startActivity(intent);
				}
			});

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each entry must be an ArrayList of Plant_model, or this unchecked cast fails when
			// the list asks for counts.
			return ((ArrayList<Plant_model>) childtems.get(groupPosition))
					.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// The group count comes from the label array, so childtems needs at least six entries;
			// each search adds exactly six.
			return parentItems.length;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.parent_view, null);
			}
			CheckedTextView view = convertView
					.findViewById(R.id.textViewGroupName);
			view.setText(parentItems[groupPosition]);

			int size = ((ArrayList<Plant_model>) childtems.get(groupPosition))
					.size();
			// Only groups with hits show a count such as "3 Found"; a recycled header is cleared
			// so it never keeps another group's number.
			if (size > 0) {
				((TextView) convertView.findViewById(R.id.txtGroupcount))
						.setText(size + " Found");
			} else {
				((TextView) convertView.findViewById(R.id.txtGroupcount))
						.setText("");
			}

			// The checked state mirrors whether the group is expanded, so the header's check
			// drawable can show an open or closed indicator.
			view.setChecked(isExpanded);

			return convertView;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Group ids are their positions, which cannot change because the six groups are fixed;
			// this is consistent with hasStableIds returning true.
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

}
