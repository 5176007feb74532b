/*
 * Rereads the file on each call; a missing file gives an empty list, and a read or parse error is
 * logged and keeps the videos gathered before it.
 */
package com.norratia.android;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the SDK's video server: answers list requests from the file videos.json in the
 * app's storage, a JSON array of videos with "id", "title", "video_url" and "user" (who shared it).
 */
final class VideoService {
    static final String FILE = "videos.json";

    private VideoService() {
    }

    /** The videos shared by the user, or all of them when the user is null. */
    static List<JSONObject> list(Context context, String user) {
        List<JSONObject> videos = new ArrayList<JSONObject>();
        File file = new File(context.getFilesDir(), FILE);
        if (!file.exists()) {
            return videos;
        }
        try {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int k = 0; k < all.length(); k++) {
                JSONObject video = all.getJSONObject(k);
                if (user == null || user.equals(video.optString("user"))) {
                    videos.add(video);
                }
            }
        } catch (IOException | JSONException e) {
            Norratia.Logger.error("VideoService", "Could not read " + FILE + ": " + e);
        }
        return videos;
    }
}
