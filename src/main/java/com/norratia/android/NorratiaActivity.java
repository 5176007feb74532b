/*
 * Hosts a tabbed screen made of a TabBar, a pager whose pages TabPagerAdapter builds per tab type,
 * and a TabFragmentManager that gets the first chance to handle back presses. onCreate either
 * reads the mode from the launching intent or, on recreation, restores mode, orientation, tab
 * index and Norratia's credentials from the keys written in onSaveInstanceState, so the two
 * methods must agree on key names. Selecting a tab moves the pager and may open a sign-in dialog;
 * unselecting a video tab pauses its player. The start-to-stop lifecycle callbacks, dialog
 * creation and activity results are also passed to Kiwi.
 */
package com.norratia.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.amazon.android.Kiwi;

import embedded.support.library.account.SessionState;
import embedded.support.library.fragment.SupportActivity;
import embedded.support.library.fragment.SupportFragment;
import embedded.support.library.fragment.SupportFragmentManager;
import embedded.support.library.fragment.SupportFragmentPagerAdapter;

public class NorratiaActivity extends SupportActivity implements TabSelectionListener {
    public static final int DEFAULT_MODE = 0;
    public static final int WATCH_ONLY_MODE = 1;
    private TabBar tabBar;
    private TabFragmentManager tabFragmentManager;
    private TabPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    /**
     * mode and orientation stay 0 until onCreate sets them; tabIndex stays 0 unless it is restored
     * from saved state.
     */
    private int mode, orientation, tabIndex = 0;

    /**
     * Count of onCreate steps finished, logged if a step throws: a missing tabbar_back view makes
     * setOnClickListener throw with progress at 6.
     */
    private int progress;

    private void onCreateNorratiaActivity(Bundle savedInstanceState) {
        try {
            progress = 0;
            // super.onCreate sits inside the try, so a failure there is logged with progress 0 and
            // also finishes the activity.
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // On recreation the process may be new, so Norratia is reinitialised from the
                // values saved in onSaveInstanceState.
                Norratia.setApplicationContextFrom(this);
                Norratia.initKeyAndSecret(
                        savedInstanceState.getString("dev_key"),
                        savedInstanceState.getString("dev_secret"),
                        savedInstanceState.getString("app_name"));
                mode = savedInstanceState.getInt("mode", DEFAULT_MODE);
                orientation = savedInstanceState.getInt("orientation", 0);
                tabIndex = savedInstanceState.getInt("tab_index", 0);
            } else {
                // If the intent carries no extras, getExtras() returns null, this line throws, and
                // the catch finishes the activity with progress 0.
                mode = getIntent().getExtras().getInt("mode", DEFAULT_MODE);
                orientation = Norratia.getActivityOrientation();
            }
            progress++;
            // Window features must be requested before setContentView, which is why this step
            // comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress++;
            setRequestedOrientation(orientation);
            progress++;
            int layoutId = Norratia.getResourceIdByName("layout", "z_norratia_activity");
            progress++;
            setContentView(layoutId);
            progress++;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            progress++;
            View back = findViewById(Norratia.getResourceIdByName("id", "tabbar_back"));
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NorratiaActivity.this.onBackPressed();
                }
            });
            progress++;
            // tabIndex is 0 on a fresh start, or the saved selection on recreation.
            tabBar = new TabBar(this, mode, tabIndex);
            progress++;
            Norratia.Logger.debug("Initializing mTabFragmentManager...");
            progress++;
            // Sized by the tab count, so the TabBar must be built first.
            tabFragmentManager = new TabFragmentManager(getSupportFragmentManager(), tabBar.size());
            progress++;
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabBar, mode);
            progress++;
            viewPager = findViewById(Norratia.getResourceIdByName("id", "pager"));
            progress++;
            // A limit of 2 keeps every page within two of the current one alive, so with at most
            // three pages none are torn down when switching.
            viewPager.setOffscreenPageLimit(2);
            progress++;
            viewPager.setAdapter(pagerAdapter);
            progress++;
            tabBar.setTabSelectionListener(this);
            progress++;
            tabBar.setTabFragmentManager(tabFragmentManager);
            progress++;
            TypefaceLoader.overrideFont("SANS_SERIF", "proximanova_light.otf");

            if (savedInstanceState != null) {
                // Runs only on recreation; the paired notifyViewDidDisappear call is in onDestroy.
                Norratia.notifyViewDidAppear();
            }
            progress++;
            ActivityStateHelper.setActivityState(1);

        } catch (Exception e) {
            // Any failure ends the activity, yet onCreate still goes on to call Kiwi.onCreate
            // afterwards.
            Norratia.Logger.error("NorratiaActivity",
                    "There was an error in onCreate, progress = " + progress);
            e.printStackTrace();
            finish();
        }
    }

    private void onDestroyNorratiaActivity() {
        super.onDestroy();
        Norratia.notifyViewDidDisappear();
    }

    private void onResumeNorratiaActivity() {
        super.onResume();
    }

    public TabBar getTabBar() {
        return tabBar;
    }

    public TabFragmentManager getTabFragmentManager() {
        return tabFragmentManager;
    }

    /**
     * Returns the index of the first tab with the given type, or -1 if none matches or the loop
     * throws, for example when onCreate failed before the TabBar was built.
     */
    public int indexOfTabType(Tab.TabType type) {
        try {
            for (Tab tab : tabBar){
                if (tab.getType() == type) {
                    return tab.getIndex();
                }
            }
        } catch(Exception e) {

        }
        return -1;
    }

    public static final class TabPagerAdapter extends SupportFragmentPagerAdapter {
        private TabBar tabBar;
        private int mode = 0;

        public TabPagerAdapter(SupportFragmentManager fragmentManager, TabBar tabBar, int mode) {
            super(fragmentManager);
            this.tabBar = tabBar;
            this.mode = mode;
        }

        /**
         * Page count by mode: 3 in default mode, 2 in watch-only mode, 0 for any other mode value.
         */
        @Override public final int getCount() {
            switch (mode){
                case DEFAULT_MODE:
                    return 3;
                case WATCH_ONLY_MODE:
                    return 2;
                default:
                    return 0;
            }
        }

        /**
         * Builds the page for position k from that tab's type. Watch and profile both use
         * VideoListFragment, told apart by the type argument 0 or 1; share takes no arguments; any
         * other type yields null.
         */
        @Override public final SupportFragment createFragment(int k) {
            SupportFragment fragment = null;
            Bundle b = new Bundle();

            switch (tabBar.get(k).getType()) {
                case WATCH:
                    fragment = new VideoListFragment();
                    b.putInt("type", 0);
                    fragment.setArguments(b);
                    break;
                case SHARE:
                    fragment = new ShareFragment();
                    break;
                case PROFILE:
                    fragment = new VideoListFragment();
                    b.putInt("type", 1);
                    fragment.setArguments(b);
                    break;
            }

            return fragment;
        }
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        // Kiwi gets the first chance to build the dialog; the default handling runs only when it
        // returns null.
        Dialog d = Kiwi.onCreateDialog(this, id);
        if(d != null)
            return d;
        return super.onCreateDialog(id, args);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog d = Kiwi.onCreateDialog(this, id);
        if(d != null)
            return d;
        return super.onCreateDialog(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Kiwi's result says whether it handled the request; only unhandled results reach super.
        if(!Kiwi.onActivityResult(this, requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Norratia.Logger.debug("onBackPressed");

        // The tab fragment manager gets the first chance; the default back behaviour runs only
        // when it reports the press unhandled.
        if (!tabFragmentManager.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateNorratiaActivity(savedInstanceState);
        Kiwi.onCreate(this, true);
    }

    @Override
    public void onDestroy() {
        onDestroyNorratiaActivity();
        Kiwi.onDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Kiwi.onPause(this);
    }

    @Override
    public void onResume() {
        onResumeNorratiaActivity();
        Kiwi.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Kiwi.onStart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("mode", mode);
        savedInstanceState.putInt("orientation", orientation);
        // Saves the selected tab's index, which onCreate passes to the TabBar constructor on
        // recreation.
        savedInstanceState.putInt("tab_index", tabBar.getSelectedTab().getIndex());
        savedInstanceState.putString("dev_key", Norratia.getDeveloperKey());
        savedInstanceState.putString("dev_secret", Norratia.getDeveloperSecret());
        savedInstanceState.putString("app_name", Norratia.getApplicationName());

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        Kiwi.onStop(this);
    }

    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public void onTabReselected(Tab tab) {

    }

    @Override
    public void onTabSelected(Tab tab) {
        Norratia.Logger.debug("onTabSelected");

        // The pager switches first; the sign-in dialog then opens over the new page if the tab
        // needs a session and none is active.
        viewPager.setCurrentItem(tab.getIndex());
        if (tab.requiresSignIn()) {
            if (!SessionState.isSignedIn()) {
                SignInDialog d = new SignInDialog();
                // Uses the platform fragment manager, not the support one that holds the tab
                // pages.
                d.show(getFragmentManager(), null);
            }
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
        // Only fragments the manager still holds are checked; a VideoFragment's player is paused
        // when it can be.
        SupportFragment fragment = tabFragmentManager.getFragment(tab.getIndex());

        if (fragment != null) {
            if (fragment instanceof VideoFragment) {
                VideoFragment videoFragment = (VideoFragment) fragment;

                if (videoFragment.videoView.canPause()) {
                    videoFragment.videoView.pause();
                }
            }
        }
    }
}
