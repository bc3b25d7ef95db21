/*
 * Data access for Category rows on the shared greenDAO session, covering lookups by primary key or
 * by category_id, name-ordered lists and counts. Import takes two steps: add turns one JSON object
 * into an unsaved Category, and addAllEntities inserts the collected objects.
 */
package com.pritarel.model.db;

import com.pritarel.parables.dao.Category;
import com.pritarel.parables.dao.CategoryDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryManager extends BaseEntityManager {
	private static CategoryManager _instance;
	
	private CategoryDao categoryDao;

	/**
	 * Built on first call; the constructor takes its DAO from CoreDataManager, so this first call
	 * may open the database.
	 */
	public static CategoryManager instance() {
		if(_instance == null) {
			_instance = new CategoryManager();
		}
		return _instance;
	}

	private CategoryManager() {
        categoryDao = CoreDataManager.instance().categoryDao;
	}

	public Category findById(Long id) {
		return categoryDao.load(id);
	}
	
	public List<Category> findAll() {
		return categoryDao.loadAll();
	}

    public List<Category> findAllOrderedByName() {
        return categoryDao
                .queryBuilder()
                    .orderAsc(CategoryDao.Properties.Category_name)
                .list();
    }

    /**
     * unique() returns null when no row matches and throws if several rows share the category_id.
     */
    public Category findByCategoryId(long categoryId) {
        return categoryDao
                .queryBuilder()
                    .where(CategoryDao.Properties.Category_id.eq(categoryId))
                .unique();
    }

    @Override
    public void deleteAll() {
        categoryDao.deleteAll();
    }

    @Override
    public long countAll() {
        return categoryDao.count();
    }

    @Override
    public Object add(JSONObject jsonObject) {
        Category c = new Category();
        // A missing category_id becomes 0 through optLong; nothing is written to the database
        // here.
        c.setCategory_id(jsonObject.optLong("category_id"));
        c.setCategory_name(jsonObject.optString("category_name"));

        return c;
    }

    @Override
    public void addAllEntities(List<Object> collection) {
        List<Category> list = new ArrayList<>();
        // Each element is cast to Category during the loop, so an element of another type throws
        // ClassCastException before anything is inserted.
        for (Category item : (List<Category>)(Object)collection) {
            list.add(item);
        }

        categoryDao.insertInTx(list);
    }
}
