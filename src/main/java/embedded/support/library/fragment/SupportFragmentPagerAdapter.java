/*
 * Feeds fragments to a ViewPager, batching attach, add and detach into one transaction per update.
 * The pager calls instantiateItem and destroyItem between startUpdate and finishUpdate; these
 * record their steps in a lazily begun transaction. finishUpdate commits it and runs it at once,
 * so each fragment's view exists by the time isViewFromObject compares it. Subclasses supply only
 * createFragment.
 */
package embedded.support.library.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages fragments: each page's fragment is created once and found again by its tag after the
 * activity is recreated.
 */
public abstract class SupportFragmentPagerAdapter extends PagerAdapter {
    private final SupportFragmentManager fragmentManager;
    /**
     * Null between updates; the first change of an update begins it.
     */
    private FragmentTransaction transaction;

    public SupportFragmentPagerAdapter(SupportFragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract SupportFragment createFragment(int position);

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Ties the fragment to this container and position: container id 7 and position 2 give
        // "page:7:2".
        String tag = "page:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // A fragment detached earlier, or restored after recreation, is attached again and not
            // created twice.
            transaction().attach(fragment);
        } else {
            fragment = createFragment(position);
            transaction().add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detach keeps the fragment and its tag in the manager and tears down only its view, so
        // the next instantiateItem for this position reuses it.
        transaction().detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Allowing state loss means a commit after the activity has saved its state does not
            // throw, though such a change may be lost on restore.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the commit now, so the views exist before the pager checks them.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds only after finishUpdate has run the transaction; until then getView gives null.
        return ((Fragment) object).getView() == view;
    }
}
