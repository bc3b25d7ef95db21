package com.pritarel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.hit.parables.R;
import com.pritarel.constants.AppConst;

/**
 * Shows a rate-or-quit dialog when the user leaves, until the checkbox has been ticked in an
 * earlier dialog.
 */
public class AppRater {
	
	/** Number of launches until user will be prompted to rate the app */
	private final static int LAUNCHES_UNTIL_PROMPT = 7;
	/** Number of days from first launch until user will be prompted to rate the app */
	private final static int DAYS_UNTIL_PROMPT = 3;
	/** Key name for launch counter in user preferences */
	private final static String LAUNCH_COUNT = "LAUNCH_COUNT";
	/** Key name for first launch date in user preferences */
	private final static String DATE_FIRST_LAUNCH = "DATE_FIRST_LAUNCH";
	private final static String DONT_SHOW_AGAIN = "DONT_SHOW_AGAIN";
	private UserPreferences userPreferences;
	private String APP_TITLE;
	private String APP_PACKAGE_NAME;
	private Activity activity;

	/**
	 * App title and package name are read once, when the object is built.
	 */
	public AppRater(Activity activity) {
		this.activity = activity;
		userPreferences = new UserPreferences(activity);
		APP_TITLE = activity.getString(R.string.app_name);
		APP_PACKAGE_NAME = activity.getPackageName();
	}

	/**
	 * Increments user application launch counter by 1. 
	 * 
	 * Every call of this method would add 1 to user preferences 
	 * where launch counter is stored.
	 * 
	 * @return int counter
	 */
	private int incrementLaunchCounter() {
		// A missing count reads as 0, so the first call stores and returns 1. The long is cast to
		// int on return.
		long launchCount = userPreferences.getLongPreference(LAUNCH_COUNT, 0);
		launchCount++;
		userPreferences.setLongPreference(LAUNCH_COUNT, launchCount);
		return (int) launchCount;
	}

	/** Returns date of the very first app launch. */
	private Long getDateOfFirstLaunch() {
		// 0 means nothing is stored yet. The first call stores the current time, and every later
		// call returns that stored time.
		Long dateOfFirstLaunch = userPreferences.getLongPreference(DATE_FIRST_LAUNCH, 0);
		if (dateOfFirstLaunch == 0) {
			dateOfFirstLaunch = System.currentTimeMillis();
			userPreferences.setLongPreference(DATE_FIRST_LAUNCH, dateOfFirstLaunch);
		}
		return dateOfFirstLaunch;
	}

	/**
	 * Hides or finishes the activity right away if the user chose not to be asked again,
	 * otherwise shows the rating dialog.
	 */
	public void checkForRate(boolean skipAppIconClick) {
		// This key is written by both dialog buttons. When it is set, true for skipAppIconClick
		// moves the task to the back and keeps the activity alive, while false finishes it.
		boolean skipForEver = userPreferences.getBooleanPreference(AppConst.Prefs.DONT_SHOW_RATE_DIALOG_AGAIN);
		if (skipForEver) {
			if (skipAppIconClick) {
				activity.moveTaskToBack(true);
			} else {
				activity.finish();
			}
			return ;
		}
	    showRateDialog(activity, skipAppIconClick);
	}
	
	/** 
	 * Shows the rating dialog. 
	 * */
	public void showRateDialog(final Activity activity, final boolean skipAppIconClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View checkBoxView = LayoutInflater.from(this.activity).inflate(R.layout.checkbox, null);
		final CheckBox checkBox = checkBoxView.findViewById(R.id.skip);
		builder.setView(checkBoxView);
		builder.setTitle(activity.getString(R.string.rate_title));
		// main_title is formatted with the app title as its argument.
		builder.setMessage(activity.getString(R.string.main_title, APP_TITLE));
		builder.setPositiveButton(activity.getString(R.string.rate), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both buttons save the checkbox state, so the choice sticks whichever one is
				// pressed. Cancelling with back or an outside touch saves nothing and leaves the
				// activity open.
				userPreferences.setBooleanPreference(AppConst.Prefs.DONT_SHOW_RATE_DIALOG_AGAIN, checkBox.isChecked());
				dialog.dismiss();
				// Opens the store listing for this package and leaves the activity running, unlike
				// the quit button.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PACKAGE_NAME));
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app store is installed to open the listing.
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton(activity.getString(R.string.quit), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				userPreferences.setBooleanPreference(AppConst.Prefs.DONT_SHOW_RATE_DIALOG_AGAIN, checkBox.isChecked());
				dialog.dismiss();
				// Same exit rule as in checkForRate.
				if (skipAppIconClick) {
					activity.moveTaskToBack(true);
				} else {
					activity.finish();
				}
			}
		});
		builder.show();
	}
}
