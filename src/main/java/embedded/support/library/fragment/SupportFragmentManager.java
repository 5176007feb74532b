/*
 * Passes every call straight to the platform FragmentManager it wraps and keeps no state of its
 * own, so any number of wrappers over one manager behave alike.
 */
package embedded.support.library.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * The calls the SDK makes on the fragments of a SupportActivity, kept by the platform's manager.
 */
public final class SupportFragmentManager {
    private final FragmentManager manager;

    public SupportFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return manager.beginTransaction();
    }

    public Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }

    public Fragment findFragmentById(int id) {
        return manager.findFragmentById(id);
    }

    public void executePendingTransactions() {
        // Runs committed transactions now, not later on the main thread;
        // SupportFragmentPagerAdapter relies on this after each commit.
        manager.executePendingTransactions();
    }
}
