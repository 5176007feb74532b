/*
 * The callbacks TabBar makes when a tab is gained, when a tab is left and when the current tab is
 * clicked.
 */
package com.norratia.android;

public interface TabSelectionListener {
    void onTabSelected(Tab tab);

    void onTabUnselected(Tab tab);

    void onTabReselected(Tab tab);
}
