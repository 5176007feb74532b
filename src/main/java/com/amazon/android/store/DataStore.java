/*
 * A string-keyed map of values of any type; a later put for the same key replaces the earlier
 * value.
 */
package com.amazon.android.store;

import java.util.HashMap;
import java.util.Map;

/**
 * The key-value store behind ResourceBackedStore.
 */
public final class DataStore {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public Object get(String key) {
        // Gives null both for a missing key and for a key stored with null; contains tells the two
        // apart.
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
