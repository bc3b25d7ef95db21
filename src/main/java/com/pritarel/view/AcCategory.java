/*
 * Category list screen: on creation it starts loading an interstitial ad and fills a list with
 * every category from CategoryManager. Tapping a row stores the category's id and name in
 * AppManager's storage under one bundle key, then opens the parables screen, which reads that
 * bundle back. Each resume shows the interstitial if it has finished loading. Back goes through
 * the rate prompt on Play builds and otherwise finishes.
 */
package com.pritarel.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hit.parables.R;
import com.pritarel.AppManager;
import com.pritarel.adapters.AdtCategories;
import com.pritarel.constants.AppConst;
import com.pritarel.model.db.CategoryManager;
import com.pritarel.parables.dao.Category;

import java.util.List;

public class AcCategory extends AcParent {
	private InterstitialAd interstitialAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // Passing 0, 0 turns off the transition animation.
	    overridePendingTransition(0, 0);
	    
	    setContentView(R.layout.ac_category);

	    // Create the interstitial.
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getString(R.string.admob_publisher_id_full));

	    // Create listener
	    interstitialAd.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {
	        Log.d("##", "onAdLoaded");
	      }

	      @Override
	      public void onAdFailedToLoad(int errorCode) {
	        Log.d("##", "onAdFailedToLoad");
	      }
	    });

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial
	    interstitialAd.loadAd(adRequest);
	    
	    ListView listView = findViewById(R.id.lvCategories);
	    List<Category> categories = CategoryManager.instance().findAll();
	    AdtCategories adapter = new AdtCategories(this, R.layout.list_item_category, categories);
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(), AcParables.class);
				
				Category c = (Category) parent.getAdapter().getItem(position);
				
				// Stored before startActivity so the bundle is already there when the next screen
				// is created.
				storeBundle(c.getCategory_id(), c.getCategory_name());
				
				startActivity(i);
			}
	    });
	}
	
	/**
	 * Packs up given data into a bundle and stores it in the app storage.
	 */
	public void storeBundle(long categoryID, String categoryName) {
		Bundle bundle = new Bundle();
		bundle.putLong(AppConst.Bundle.CATEGORY_ID, categoryID);
		bundle.putString(AppConst.Bundle.CATEGORY_NAME, categoryName);
		AppManager.instance().addToStorage(AppConst.Bundle.BUNDLE, bundle);
	}
	
	@Override
	public void onBackPressed() {
		if (isGplayBuild) {
			// Passing false makes the rate prompt finish this activity rather than move the task
			// to the back.
			appRater.checkForRate(false);
		} else {
			finish();
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Loading starts in onCreate and runs in the background, so a resume that comes before it
	    // completes only logs and shows nothing.
	    displayInterstitial();
	    setLogoWithoutArrow(true);
	}
	
	/** Invoke displayInterstitial() when you are ready to display an interstitial. */
	public void displayInterstitial() {
	  if (interstitialAd.isLoaded()) {
	    interstitialAd.show();
	  } else {
	    Log.d("##", "Interstitial ad was not ready to be shown.");
	  }
	}
}
