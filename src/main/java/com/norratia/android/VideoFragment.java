/*
 * Parses the "jsonString" argument into video, then builds a black vertical layout with a white
 * title and a VideoView that starts playing "video_url" right away. optString gives an empty
 * string for a missing key, so a video with no title shows a blank title line.
 */
package com.norratia.android;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

import embedded.support.library.fragment.SupportFragment;

/**
 * Shows a video's title and plays its video_url, both read from the argument "jsonString".
 */
public class VideoFragment extends SupportFragment {
    public VideoView videoView;
    /**
     * Package-private so ReplayFragment can read it after super.onCreateView returns.
     */
    JSONObject video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            video = new JSONObject(getArguments().getString("jsonString"));
        } catch (JSONException e) {
            // Invalid JSON text surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        // Keeps touches from reaching the page below.
        layout.setClickable(true);
        TextView title = new TextView(getActivity());
        title.setTextColor(Color.WHITE);
        title.setText(video.optString("title"));
        layout.addView(title);
        videoView = new VideoView(getActivity());
        layout.addView(videoView);
        videoView.setVideoURI(Uri.parse(video.optString("video_url")));
        // start may come before the video is prepared; playback then begins once preparation ends.
        videoView.start();
        return layout;
    }
}
