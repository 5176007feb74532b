/*
 * Shows one tab's page: a list of video titles inside a FrameLayout whose id is unique per tab.
 * The "type" argument decides both which tab the page belongs to, PROFILE for 1 and WATCH for
 * anything else, and which videos refresh fetches from VideoService. Tapping a row opens a
 * VideoFragment for that video over the page through the activity's TabFragmentManager, so Back
 * closes it. refresh rebuilds the video list and the adapter together, keeping row positions equal
 * to list indexes.
 */
package com.norratia.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import embedded.support.library.account.SessionState;
import embedded.support.library.fragment.SupportFragment;

/**
 * Lists the titles of the service's videos: argument "type" 0 all of them, 1 the signed-in user's.
 */
public class VideoListFragment extends SupportFragment {
    /** The page's container id is this plus the tab's index, the same after a recreation. */
    static final int PAGE_ID = 0x4E000000;
    private final List<JSONObject> videos = new ArrayList<JSONObject>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity must be a NorratiaActivity, or this cast throws.
        final NorratiaActivity activity = (NorratiaActivity) getActivity();
        // The index comes from the activity's tabs, so PROFILE is 2 in default mode and 1 in
        // watch-only mode.
        final int tabIndex = activity.indexOfTabType(isProfile() ? Tab.TabType.PROFILE : Tab.TabType.WATCH);
        final FrameLayout page = new FrameLayout(activity);
        // Tab 1 gives PAGE_ID + 1; this id is the container that open adds video fragments into.
        page.setId(PAGE_ID + tabIndex);
        ListView list = new ListView(activity);
        // Created before refresh, which fills it.
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                // position indexes videos directly, because refresh adds one title per video in
                // the same order.
                args.putString("jsonString", videos.get(position).toString());
                VideoFragment video = new VideoFragment();
                video.setArguments(args);
                activity.getTabFragmentManager().open(tabIndex, page.getId(), video);
            }
        });
        page.addView(list);
        // Fills the list now; SignInDialog calls refresh again after a sign-in.
        refresh();
        return page;
    }

    private boolean isProfile() {
        // Any value other than 1, including a missing "type", which Bundle reads as 0, counts as
        // the all-videos list.
        return getArguments().getInt("type") == 1;
    }

    /** Asks the service again, as after a sign-in. */
    void refresh() {
        // Both lists are cleared first, so a profile list with nobody signed in ends up empty.
        videos.clear();
        if (!isProfile()) {
            // Passes no user name.
            videos.addAll(VideoService.list(getActivity(), null));
        } else if (SessionState.isSignedIn()) {
            videos.addAll(VideoService.list(getActivity(), SessionState.getUserName()));
        }
        // adapter must already exist, so refresh can only run after onCreateView.
        adapter.clear();
        for (JSONObject video : videos) {
            adapter.add(video.optString("title"));
        }
    }
}
