/*
 * Builds the tab list for a NorratiaActivity mode and keeps exactly one tab selected, colouring
 * its button and informing two collaborators. The constructor looks up one button per TabType,
 * hides the buttons the mode leaves out and numbers the rest from 0 in enum order.
 * setTabSelectionListener and setTabFragmentManager must both be called before any click, because
 * select uses both. On a change, select recolours the buttons, moves the fragment manager's
 * selected index and then tells the listener: first unselected, then selected.
 */
package com.norratia.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The hub's tabs for a mode, wired to the layout's tab buttons tab_watch, tab_share and
 * tab_profile.
 */
public final class TabBar implements Iterable<Tab> {
    private final List<Tab> tabs = new ArrayList<Tab>();
    private final List<View> buttons = new ArrayList<View>();
    private final int activeColor;
    private Tab selected;
    private TabSelectionListener listener;
    private TabFragmentManager tabFragmentManager;

    public TabBar(Activity activity, int mode, int selectedIndex) {
        // Default mode shows all three tabs; watch-only shows WATCH and PROFILE as indexes 0 and
        // 1; any other mode shows none. selectedIndex must be below the number of tabs shown.
        List<Tab.TabType> types = mode == NorratiaActivity.DEFAULT_MODE
                ? Arrays.asList(Tab.TabType.values())
                : mode == NorratiaActivity.WATCH_ONLY_MODE
                        ? Arrays.asList(Tab.TabType.WATCH, Tab.TabType.PROFILE)
                        : new ArrayList<Tab.TabType>();
        for (Tab.TabType type : Tab.TabType.values()) {
            // The id name comes from the lower-cased enum name, so WATCH gives "tab_watch";
            // Locale.ROOT keeps that result the same whatever the device language.
            View button = activity.findViewById(
                    Norratia.getResourceIdByName("id", "tab_" + type.name().toLowerCase(Locale.ROOT)));
            // Hidden buttons get no Tab, so the indexes of the shown tabs stay contiguous.
            if (!types.contains(type)) {
                button.setVisibility(View.GONE);
                continue;
            }
            // The list size before adding becomes the new tab's index, so index k is list position
            // k, and button k belongs to that tab.
            final Tab tab = new Tab(type, tabs.size());
            tabs.add(tab);
            buttons.add(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(tab);
                }
            });
        }
        activeColor = activity.getResources().getColor(Norratia.getResourceIdByName("color", "norratiaButtonActive"));
        selected = tabs.get(selectedIndex);
        markSelected();
    }

    private void markSelected() {
        for (int k = 0; k < buttons.size(); k++) {
            // Only the selected tab's button gets the active colour; every other button is cleared
            // to transparent.
            buttons.get(k).setBackgroundColor(k == selected.getIndex() ? activeColor : Color.TRANSPARENT);
        }
    }

    void select(Tab tab) {
        // A click on the current tab changes nothing and only reports a reselection.
        if (tab == selected) {
            listener.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        selected = tab;
        markSelected();
        // Keeps TabFragmentManager's back handling on the tab now shown.
        tabFragmentManager.setSelectedIndex(tab.getIndex());
        listener.onTabUnselected(old);
        listener.onTabSelected(tab);
    }

    /** Selects the initial tab for the listener. */
    public void setTabSelectionListener(TabSelectionListener listener) {
        this.listener = listener;
        // Reports the current tab at once, with no onTabUnselected before it.
        listener.onTabSelected(selected);
    }

    public void setTabFragmentManager(TabFragmentManager tabFragmentManager) {
        this.tabFragmentManager = tabFragmentManager;
        // Starts the manager on the current tab, so Back closes that tab's fragments even before
        // any click.
        tabFragmentManager.setSelectedIndex(selected.getIndex());
    }

    public Tab get(int k) {
        return tabs.get(k);
    }

    public int size() {
        return tabs.size();
    }

    public Tab getSelectedTab() {
        return selected;
    }

    @Override
    public Iterator<Tab> iterator() {
        return tabs.iterator();
    }
}
