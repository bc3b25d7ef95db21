/*
 * Data access for Parable rows on the shared greenDAO session. It looks rows up by key, by
 * category or by favourite flag, and also picks at random, counts, saves, deletes and
 * bulk-imports. add only builds an unsaved Parable from JSON with both flags cleared.
 * addAllEntities then inserts the built list in one transaction.
 */
package com.pritarel.model.db;

import com.pritarel.parables.dao.Parable;
import com.pritarel.parables.dao.ParableDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParableManager extends BaseEntityManager {
    private static ParableManager _instance;

    private ParableDao parableDao;

    public static ParableManager instance() {
        if (_instance == null) {
            _instance = new ParableManager();
        }
        return _instance;
    }

    /**
     * Reuses the ParableDao held by CoreDataManager, so every manager works through one session.
     */
    private ParableManager() {
        parableDao = CoreDataManager.instance().parableDao;
    }

    public Parable findById(Long id) {
        return parableDao.load(id);
    }

    public List<Parable> findByCategory(Long category_id) {
        return parableDao
                .queryBuilder()
                    .where(ParableDao.Properties.Category_id.eq(category_id))
                .list();
    }

    /**
     * SQLite shuffles the rows and one is kept, so the list holds at most one parable and is empty
     * when the table is.
     */
    public List<Parable> getRandomCollection() {
        return parableDao
                .queryBuilder()
                    .orderRaw("RANDOM()")
                    .limit(1)
                .list();
    }

    /**
     * Same random query as above; get(0) throws IndexOutOfBoundsException when the table has no
     * rows.
     */
    public Parable getRandomParable(){
        return parableDao
                .queryBuilder()
                .orderRaw("RANDOM()")
                .limit(1)
                .list()
                .get(0);
    }

    public List<Parable> findAll() {
        return parableDao.loadAll();
    }

    public List<Parable> findAllOrderedByCategory() {
        return parableDao
                .queryBuilder()
                    .orderAsc(ParableDao.Properties.Category_id)
                .list();
    }

    /**
     * Counts in SQL without loading the rows.
     */
    public long countAllByCategory(Long category_id) {
        return parableDao
                .queryBuilder()
                    .where(ParableDao.Properties.Category_id.eq(category_id))
                .count();
    }

    public List<Parable> findAllFavourites() {
        return parableDao
                .queryBuilder()
                    .where(ParableDao.Properties.Is_favorite.eq(true))
                .list();
    }

    public long saveOrUpdate(Parable model) {
        // Inserts or replaces by primary key and returns the row id.
        return parableDao.insertOrReplace(model);
    }

    public void saveCollection(List<Parable> collection) {
        // Plain inserts in one transaction, unlike saveOrUpdate.
        parableDao.insertInTx(collection);
    }

    public void delete(Parable model) {
        parableDao.delete(model);
    }

    @Override
    public void deleteAll() {
        parableDao.deleteAll();
    }

    @Override
    public long countAll() {
        return parableDao.count();
    }

    @Override
    public Object add(JSONObject jsonObject) {
        Parable p = new Parable();
        p.setCategory_id(jsonObject.optLong("category_id"));
        p.setParables_name(jsonObject.optString("parables_name"));
        p.setBody(jsonObject.optString("body"));
        // New parables start unread and not favourited; a missing category_id becomes 0.
        p.setIs_favorite(false);
        p.setIs_read(false);

        return p;
    }

    @Override
    public void addAllEntities(List<Object> collection) {
        List<Parable> list = new ArrayList<>();
        for (Parable item : (List<Parable>)(Object)collection) {
            list.add(item);
        }

        parableDao.insertInTx(list);
    }
}
