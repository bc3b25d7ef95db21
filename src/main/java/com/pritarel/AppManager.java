/*
 * Application subclass that registers itself as a process-wide instance in onCreate. It offers a
 * shared key-value store, an app-folder entry kept in that store, and checks for network state and
 * version code. It also lists the raw resources. instance() returns null to any code that runs
 * before the platform creates the application.
 */
package com.pritarel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.hit.parables.R;
import com.pritarel.model.Resource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppManager extends Application {
    public static final String APP_FOLDER = "APP_FOLDER";

    /**
     * Values of mixed types share one map, so callers cast them back on read; keys match by equals
     * and hashCode.
     */
    private HashMap<Object, Object> storage = new HashMap<>();

    private static AppManager _instance;

    public static AppManager instance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
    }

    public void addToStorage(Object key, Object value) {
        storage.put(key, value);
    }

    public Object getStoredObject(Object key) {
        return storage.get(key);
    }

    public void removeFromStorage(Object key) {
        storage.remove(key);
    }

    public void setAppFolder(File file) {
        addToStorage(APP_FOLDER, file);
    }

    public File getAppFolder() {
        // Returns null when no folder was set; a value of another type stored under the same key
        // throws ClassCastException here.
        return (File) getStoredObject(APP_FOLDER);
    }

    public boolean isOnline() {
        ConnectivityManager _connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check must come first because getActiveNetworkInfo returns null when no network
        // is active.
        return (_connectivityManager.getActiveNetworkInfo() != null && _connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    public List<Resource> getRawResourceList() {
        Field []_ids = R.raw.class.getFields();

        List<Resource> _resourceList = new ArrayList<>(_ids.length);
        for (Field item : _ids) {
            String _resourceName = item.getName();
            // Resolves each id from the field name; getIdentifier gives 0 for a name it cannot
            // find.
            int _resourceId = getResources().getIdentifier(_resourceName, "raw", getPackageName());
            Resource _r = new Resource(_resourceId, _resourceName, Resource.Type.RAW);
            _resourceList.add(_r);
        }

        return _resourceList;
    }

    public int getAppVersionCode() {
        // Stays 1 when the package lookup fails.
        int _v = 1;
        try {
            _v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return _v;
    }
}
