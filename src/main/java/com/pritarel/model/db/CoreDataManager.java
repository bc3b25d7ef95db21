/*
 * Opens the app's greenDAO database once and holds the session and the DAOs that the entity
 * managers share. instance() builds it on first use, which needs AppManager's instance to exist
 * already.
 */
package com.pritarel.model.db;

import android.database.sqlite.SQLiteDatabase;

import com.pritarel.AppManager;
import com.pritarel.constants.AppConst;
import com.pritarel.parables.dao.CategoryDao;
import com.pritarel.parables.dao.DaoMaster;
import com.pritarel.parables.dao.DaoSession;
import com.pritarel.parables.dao.ParableDao;

public class CoreDataManager {
	private static CoreDataManager _instance;
			
	public DaoMaster.DevOpenHelper helper;
    public SQLiteDatabase db;
    public DaoMaster daoMaster;
    public DaoSession daoSession;
    public ParableDao parableDao;
    public CategoryDao categoryDao;

	public static CoreDataManager instance() {
		if(_instance == null) {
			_instance = new CoreDataManager();
		}
		return _instance;
	}

	public CoreDataManager() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises.
        helper = new DaoMaster.DevOpenHelper(AppManager.instance(), AppConst.DB.DB_NAME, null);
        // Opens or creates the database file, so the first instance() call does disk work.
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

        parableDao = daoSession.getParableDao();
        categoryDao = daoSession.getCategoryDao();
	}
}
