/*
 * Key-value store that hands get, put and contains to an inner DataStore. The injected
 * ResourceManager fills that store when onResourcesPopulated is called.
 */
package com.amazon.android.store;

import com.amazon.android.framework.resource.Resource;
import com.amazon.android.framework.resource.ResourceManager;
import com.amazon.android.framework.resource.ResourcePopulationListener;

public final class ResourceBackedStore implements ResourcePopulationListener {
    /**
     * The field is public and can be replaced, so the callback fills whichever DataStore it holds
     * at that moment.
     */
    public DataStore store = new DataStore();

    @Resource
    private ResourceManager resources;

    public final Object get(String key) {
        return this.store.get(key);
    }

    public final void put(String key, Object value) {
        this.store.put(key, value);
    }

    public final boolean contains(String key) {
        return this.store.contains(key);
    }

    @Override
    public final void onResourcesPopulated() {
        this.resources.populate(this.store);
    }

    @Override
    public final String toString() {
        return this.store.toString();
    }
}
