package com.pritarel.tasks;

import android.content.Context;
import android.util.Log;

import com.pritarel.AppManager;
import com.pritarel.constants.AppConst;
import com.pritarel.model.Resource;
import com.pritarel.model.db.CategoryManager;
import com.pritarel.model.db.ParableManager;
import com.pritarel.utils.UserPreferences;
import com.pritarel.view.AcSplash;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Singleton that counts the asynchronous init-data tasks by string ID, firing the listener when
 * the pool goes from empty to busy and from busy back to empty.
 */
public class AsyncDataLoader {

	private static AsyncDataLoader _instance;
	
	// Loading initial data started
	public static boolean loadingStarted;
	
	private final int ENTITY_TYPE_PARABLES = 1;
	private final int ENTITY_TYPE_CATEGORY = 2;
	
	/** Async init tasks pool */
	private List<String> asyncTasksPool = new ArrayList<String>();
	
	/** Async init tasks pool listener */
	private AsyncTasksPoolListener poolListener;
	
	/** Asynchronous initial data loading manager. */
	private AsyncDataLoader() {
	}
	
	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static AsyncDataLoader instance() {
		if (_instance == null) {
	        _instance = new AsyncDataLoader();
		}
		return _instance;
	}
	
	/**
	 * File names matching neither prefix give type 0, which hits no case and is ignored. A parse
	 * error is only printed, so one malformed file leaves its entity type unloaded without
	 * stopping the others.
	 */
	private void processGivenJson(String file, String json) {
		try {
			switch (defineEntityType(file)) {
			case ENTITY_TYPE_PARABLES:
				ParableManager.instance().parseJson(json);
				break;
			case ENTITY_TYPE_CATEGORY:
				CategoryManager.instance().parseJson(json);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Case-sensitive prefix match, e.g. "parables_en" gives 1, "categories_en" gives 2, anything
	 * else 0. The file name must not be null.
	 */
	private int defineEntityType(String file) {
		if (file.startsWith("parables_")) {
			return ENTITY_TYPE_PARABLES;
		} else if (file.startsWith("categories_")) {
			return ENTITY_TYPE_CATEGORY;
		} else {
			return 0;
		}
	}

	/**
	 * Imports run only while INIT_DATA_IMPORTED is false. The flag is set once all read tasks have
	 * been started, not when they finish.
	 */
	public void importInitData() {
		final AppManager app = AppManager.instance();
		UserPreferences userPreferences = new UserPreferences(app);
		// Checkout in user preferences whether initial data were imported
		if (!userPreferences.getBooleanPreference(AppConst.Prefs.INIT_DATA_IMPORTED)) {
			for (Resource resource : AppManager.instance().getRawResourceList()) {
				importJSON(app, resource);
			}
			// Mark initial data as imported
			userPreferences.setBooleanPreference(AppConst.Prefs.INIT_DATA_IMPORTED, true);
		} else {
			// No tasks run on this path, so the pool listener is not fired from here and the
			// splash is told directly.
			AcSplash.imported = true;
		}
	}
	
	/**
	 * The resource name, not its id, decides which manager parses the JSON.
	 */
	private void importJSON(Context context, final Resource resource) {
			// Open an inputStream on the raw resource we defined above.
        	InputStream inputStream = context.getResources().openRawResource(resource.id);
        	// Read the JSON data into a String.
    		ReadInputStreamTask readInputStreamTask = new ReadInputStreamTask(new ReadInputStreamTask.Callback() {
				
				@Override
				public void onSuccess(String json) {
					processGivenJson(resource.name, json);
				}
				
				@Override
				public void onError() {
					Log.d("##", "Read init data failed.");
				}
			});
    		// Execute
    		readInputStreamTask.execute(inputStream);
    		// Notify that task has been started
    		newTaskStarted(readInputStreamTask.toString());
	}
	
    /**
     * This method must be called for every thread started.
     * 
     * It's used for checking whether remote thread has finished its job properly.
     */
    public void newTaskStarted(String taskID) {
    	// Only the first task of a batch, found with the pool empty, sets loadingStarted and fires
    	// onLoadingStarted.
    	if (asyncTasksPool.isEmpty()) {
    		loadingStarted = true;
    		if (poolListener != null) {
    			poolListener.onLoadingStarted();
    		}
    	}
    	// Duplicates are kept, so a repeated ID needs as many taskFinished calls.
    	asyncTasksPool.add(taskID);
    }
    
    /**
     * This method must be called for every thread finished.
     * 
     * It's used for checking whether remote thread has finished its job properly.
     */
    public void taskFinished(String taskID) {
    	// remove(Object) drops only the first matching entry. Unknown IDs are logged and otherwise
    	// ignored.
    	if (asyncTasksPool.contains(taskID)) {
    		asyncTasksPool.remove(taskID);
    	} else {
    		Log.d("##", "Removable task does not exist in the pool! - " + taskID);
    	}
    	// Fires whenever the pool is empty after the call, including when an unknown ID arrives
    	// while it is already empty.
    	if (asyncTasksPool.isEmpty()) {
    		loadingStarted = false;
    		if (poolListener != null) {
    			poolListener.onAllTaskFinished();
    		}
    	}
    }
    
    /**
     * Null is allowed. A listener set after loading has begun misses onLoadingStarted.
     */
    public void setPoolListener(AsyncTasksPoolListener poolListener) {
		this.poolListener = poolListener;
	}

}
