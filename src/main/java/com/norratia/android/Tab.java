/*
 * One entry of the hub's tab bar: its kind and its position among the tabs actually shown. Only
 * PROFILE requires sign-in.
 */
package com.norratia.android;

public final class Tab {
    public enum TabType {
        WATCH, SHARE, PROFILE
    }

    private final TabType type;
    /**
     * Position in TabBar's list and not the enum ordinal: in watch-only mode PROFILE has index 1.
     */
    private final int index;

    Tab(TabType type, int index) {
        this.type = type;
        this.index = index;
    }

    public TabType getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public boolean requiresSignIn() {
        return type == TabType.PROFILE;
    }
}
