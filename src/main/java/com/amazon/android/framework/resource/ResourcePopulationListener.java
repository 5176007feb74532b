/*
 * Lets an object react once ResourceManager.populate has set all of its @Resource fields.
 */
package com.amazon.android.framework.resource;

public interface ResourcePopulationListener {
    void onResourcesPopulated();
}
