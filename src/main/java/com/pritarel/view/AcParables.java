package com.pritarel.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hit.parables.R;
import com.pritarel.AppManager;
import com.pritarel.adapters.AdtParables;
import com.pritarel.constants.AppConst;
import com.pritarel.model.db.ParableManager;
import com.pritarel.parables.dao.Parable;
import com.pritarel.utils.UserPreferences;

import java.util.List;

/**
 * Lists the parables of the category chosen in AcCategory. The scroll position is kept per
 * category name in user preferences.
 */
public class AcParables extends AcParent {
	private Bundle bundle;
	private ParableManager parableManager;
	private List<Parable> parables;
	private Long category;
	private AdtParables adapter;
	private ListView listView;
	private UserPreferences userPreferences = new UserPreferences(this);
	private String categoryBookmark;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    overridePendingTransition(0, 0);
	    setContentView(R.layout.ac_parables);

		listView = findViewById(R.id.lvParables);
		
		TextView parablesDescription = findViewById(R.id.parablesDescription);
		// Read bundle in order to get clicked item and populate page.
		bundle = (Bundle) AppManager.instance().getStoredObject(AppConst.Bundle.BUNDLE);
		if (bundle != null) {
			String categoryName = bundle.getString(AppConst.Bundle.CATEGORY_NAME);
			parablesDescription.setText(categoryName);
			// Category name is used as the bookmark key
			categoryBookmark = categoryName;
			category = bundle.getLong(AppConst.Bundle.CATEGORY_ID);
		}
		// With no parables found, this leaves for the home screen. onCreate still goes on to build
		// the adapter below.
		loadCategoryParables();
		
		adapter = new AdtParables(this, R.layout.list_item_parable, parables);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), AcViewParable.class);
				Log.d("##", "onItemClick");
				storeBundle(position);
				startActivity(intent);
			}

	    });
	}
	
	/**
	 * count stays 0 when the manager or list is null or the list is empty, and each of these leads
	 * home.
	 */
	private void loadCategoryParables() {
		parableManager = ParableManager.instance();
		int count = 0;
		if (parableManager != null) {
			parables = parableManager.findByCategory(category);
			if (parables != null) {
				count = parables.size();
			}
		}
		if (count == 0) {
			goHome();
		}
	}
	
	private void goHome() {
		onLogoClickHandler(null);
		finish();
	}
	
	/**
	 * Packs up given clicked item position into bundle.
	 * 
	 * @param position
	 *            {@link ListView} clicked item position
	 * @return a {@link Bundle} object containing converted given data
	 */
	public Bundle storeBundle(int position) {
		// Reuses the bundle read in onCreate, so CATEGORY_ID and CATEGORY_NAME travel along with
		// PARABLE_POSITION to AcViewParable.
		bundle.putInt(AppConst.Bundle.PARABLE_POSITION, position);
		AppManager.instance().addToStorage(AppConst.Bundle.BUNDLE, bundle);
		return bundle;
	}
	
	/** Set listview position for saved bookmark categories */
	public void initListPositionByBookMark() {
		// -1 is taken as no saved position. The selection is posted a second time so it is
		// reapplied after the layout pass that follows notifyDataSetChanged.
		final int itemPosition = userPreferences.getIntPreference(categoryBookmark);
		if (itemPosition != -1) {
			listView.setSelection(itemPosition);
			adapter.notifyDataSetChanged();
			listView.clearFocus();
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.setSelection(itemPosition);
				}
			});
		}
	}
	
	/** Bookmark current list position for re/starting activities */
	public void saveListPositionForBookmark(int position) {
		// The key is the category name, so categories with the same name share one bookmark.
		userPreferences.setIntPreference(categoryBookmark, position);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    initListPositionByBookMark();
	    setLogoWithoutArrow(false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Saved on every pause too, so a return to this paused screen restores where the user was.
		saveListPositionForBookmark(listView.getFirstVisiblePosition());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The saved first visible row is restored in onResume the next time this screen opens.
		saveListPositionForBookmark(listView.getFirstVisiblePosition());
	}
}
