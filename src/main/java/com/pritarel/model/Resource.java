package com.pritarel.model;

/**
 * An app resource found at run time: its id, its entry name and its kind.
 */
public class Resource {
    public enum Type { RAW }

    public int id;
    public String name;
    public Type type;

    public Resource(int id, String name, Type type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
