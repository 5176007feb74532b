/*
 * Checks the replay activity, which keeps its ReplayFragment under the fixed id 1234321. The
 * intent's title and video_url reach the fragment's title text and video view, and an optional
 * voice_path adds a voice track that plays. A missing title, recreation and back are handled
 * without duplicating the fragment.
 */
package com.norratia.android;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReplayActivityTest {
    private static ReplayFragment replay(ReplayActivity activity) {
        return (ReplayFragment) activity.getFragmentManager().findFragmentById(1234321);
    }

    private static String title(ReplayFragment replay) {
        return ((TextView) ((ViewGroup) replay.getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsTheTitleAndPlaysTheVideoWithItsVoiceTrack() {
        String voice = "file:///replays/voice.m4a";
        // Robolectric's media player only prepares data sources registered this way; the info
        // gives a 1000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(voice)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent().putExtra("title", "Sunset").putExtra("video_url", "file:///replays/1.mp4");
        ReplayFragment replay = replay(Robolectric.buildActivity(ReplayActivity.class, intent).setup().get());
        assertEquals("Sunset", title(replay));
        assertEquals("file:///replays/1.mp4", shadowOf(replay.videoView).getVideoURIString());
        // Without voice_path no voice player is made.
        assertNull(replay.voice);

        replay = replay(Robolectric.buildActivity(ReplayActivity.class, intent.putExtra("voice_path", voice)).setup().get());
        assertTrue(replay.voice.isPlaying());
    }

    @Test
    public void withoutTitleBackAndRecreationStillHoldOneReplay() {
        ActivityController<ReplayActivity> controller =
                Robolectric.buildActivity(ReplayActivity.class, new Intent().putExtra("video_id", "7")).setup();
        // Only video_id is given, so the title falls back to empty text.
        assertEquals("", title(replay(controller.get())));
        // Recreation must reuse the restored fragment, leaving exactly one.
        controller.recreate();
        int replays = 0;
        for (Fragment fragment : controller.get().getFragmentManager().getFragments()) {
            replays += fragment instanceof ReplayFragment ? 1 : 0;
        }
        assertEquals(1, replays);
        controller.get().onBackPressed();
        // The activity records that back was pressed.
        assertTrue(controller.get().getBackPressed());
    }
}
