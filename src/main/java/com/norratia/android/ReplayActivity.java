/*
 * Shows a ReplayFragment in a full-screen vertical container built in code. On first creation the
 * intent's title, video URL, video id and optional voice path are packed into a JSON string and
 * passed to the fragment as its jsonString argument. On recreation the fragment manager restores
 * the fragment instead. Lifecycle, dialog and result callbacks are also passed to Kiwi, and
 * getBackPressed reports whether back has been pressed.
 */
package com.norratia.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.android.Kiwi;

import embedded.support.library.fragment.SupportActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayActivity extends SupportActivity {
    private ReplayFragment replayFragment;
    private boolean backPressed = false;

    private void onCreateReplayActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        // A fixed id lets the fragment manager find this container again when it restores the
        // fragment after recreation.
        ll.setId(1234321);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        setContentView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // On recreation no new fragment is added and replayFragment stays null.
        if (savedInstanceState == null) {
            // Extras must be present: a null bundle throws on the next lines, and only
            // JSONException is caught.
            Bundle extras = getIntent().getExtras();
            JSONObject jsonObject = new JSONObject();
            try {
                // Missing title, video_url or video_id keys become empty strings.
                jsonObject.put("title", extras.getString("title", ""));
                jsonObject.put("video_url", extras.getString("video_url", ""));
                jsonObject.put("video_id", extras.getString("video_id", ""));
                if (extras.containsKey("voice_path")) {
                    // Put only when the key exists; a null value removes the mapping, so no
                    // voice_path key appears.
                    jsonObject.put("voice_path", extras.getString("voice_path", null));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putString("jsonString", jsonObject.toString());

            replayFragment = new ReplayFragment();
            replayFragment.setArguments(fragmentArgs);

            getSupportFragmentManager()
                .beginTransaction()
                .add(ll.getId(), replayFragment)
                .commit();
        }
    }

    public boolean getBackPressed() {
        return backPressed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!Kiwi.onActivityResult(this, requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The flag is set after super returns, so code run during the default back handling still
        // reads false.
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateReplayActivity(savedInstanceState);
        Kiwi.onCreate(this, true);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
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
    public void onDestroy() {
        super.onDestroy();
        Kiwi.onDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Kiwi.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Kiwi.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Kiwi.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Kiwi.onStop(this);
    }
}
