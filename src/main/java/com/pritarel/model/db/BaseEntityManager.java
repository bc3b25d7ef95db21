package com.pritarel.model.db;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the entity managers: builds entities from JSON and saves them.
 */
public abstract class BaseEntityManager {

    public abstract void deleteAll();

    public abstract long countAll();

    /** Builds one entity from the given object without saving it. */
    public abstract Object add(JSONObject jsonObject);

    /** Saves all given entities. */
    public abstract void addAllEntities(List<Object> collection);

    /**
     * Reads a JSON array of objects, builds an entity from each and saves them all.
     */
    public void parseJson(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Object> entities = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            entities.add(add(array.getJSONObject(i)));
        }
        addAllEntities(entities);
    }
}
