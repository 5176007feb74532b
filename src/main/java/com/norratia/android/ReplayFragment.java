/*
 * Adds a voice track to VideoFragment's video. The parent builds the view and parses the arguments
 * into video first; then a MediaPlayer for "voice_path" starts alongside the video and is released
 * when the view is destroyed.
 */
package com.norratia.android;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A replay: the video of VideoFragment, with its voice track when "voice_path" is given.
 */
public class ReplayFragment extends VideoFragment {
    MediaPlayer voice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first, because it fills video, which the check below reads.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (video.has("voice_path")) {
            voice = MediaPlayer.create(getActivity(), Uri.parse(video.optString("voice_path")));
            voice.start();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // voice stays null when the video has no "voice_path".
        if (voice != null) {
            voice.release();
        }
    }
}
