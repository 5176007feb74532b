/*
 * Keeps a stack of opened fragments for each tab, so Back closes the newest fragment of the tab
 * now shown. open adds the fragment through the wrapped manager and pushes it onto its tab's
 * deque. handleBackPressed pops the selected tab's top and removes it, while TabBar keeps
 * selectedIndex in step. Tabs are numbered 0 to tabCount - 1, fixed at construction.
 */
package com.norratia.android;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import embedded.support.library.fragment.SupportFragment;
import embedded.support.library.fragment.SupportFragmentManager;

/**
 * Keeps, per tab, the fragments opened over that tab's page, the newest on top.
 */
public final class TabFragmentManager {
    private final SupportFragmentManager fragmentManager;
    private final List<Deque<SupportFragment>> opened = new ArrayList<Deque<SupportFragment>>();
    private int selectedIndex;

    public TabFragmentManager(SupportFragmentManager fragmentManager, int tabCount) {
        this.fragmentManager = fragmentManager;
        for (int k = 0; k < tabCount; k++) {
            // One deque per tab, made up front, so open and getFragment need an index below
            // tabCount.
            opened.add(new ArrayDeque<SupportFragment>());
        }
    }

    void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** Opens the fragment over the tab's page, in the page's container. */
    public void open(int tabIndex, int containerId, SupportFragment fragment) {
        // commit schedules the transaction and does not run it at once; the push records the
        // fragment immediately.
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
        opened.get(tabIndex).push(fragment);
    }

    public SupportFragment getFragment(int index) {
        // Gives the newest fragment opened over that tab, or null when none is open.
        return opened.get(index).peek();
    }

    /** Closes the selected tab's top fragment; false when only its page shows. */
    public boolean handleBackPressed() {
        // poll gives null on an empty stack, which means only the page is showing.
        SupportFragment top = opened.get(selectedIndex).poll();
        if (top == null) {
            return false;
        }
        fragmentManager.beginTransaction().remove(top).commit();
        return true;
    }
}
