/*
 * Exercises the hub's three pages as a user would. Before each test the files directory gets a
 * videos.json of three videos, two shared by ann and one by bob, which VideoService reads for the
 * lists. SessionState.signIn is also called with nulls, so the profile page starts by asking to
 * sign in. The watch page opens a video in place of its list, and back returns to the list before
 * it finishes the hub. The profile lists only the signed-in user's videos, and the share page
 * hands its message to a chooser. Idling the main looper runs the posted fragment transactions.
 */
package com.norratia.android;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import embedded.support.library.account.SessionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import static com.norratia.android.NorratiaActivityTest.find;
import static com.norratia.android.NorratiaActivityTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Before
    public void writeTheServiceFile() throws Exception {
        Files.writeString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos.json").toPath(),
                "[{\"id\":\"1\",\"title\":\"Reef\",\"video_url\":\"file:///v/reef.mp4\",\"user\":\"ann\"},"
                + "{\"id\":\"2\",\"title\":\"Boat\",\"video_url\":\"file:///v/boat.mp4\",\"user\":\"bob\"},"
                + "{\"id\":\"3\",\"title\":\"Hut\",\"video_url\":\"file:///v/hut.mp4\",\"user\":\"ann\"}]");
        SessionState.signIn(null, null);
    }

    private static ListView page(NorratiaActivity hub, int tabIndex) {
        // Each page is a container with id PAGE_ID plus the tab index, and its first child is the
        // list.
        return (ListView) ((ViewGroup) hub.findViewById(VideoListFragment.PAGE_ID + tabIndex)).getChildAt(0);
    }

    /**
     * First fragment of the type, or null, which is how a dismissed dialog is detected.
     */
    private static <T extends Fragment> T fragment(NorratiaActivity hub, Class<T> type) {
        for (Fragment fragment : hub.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void watchListOpensAVideoThatPausesWhenLeftAndBackCloses() {
        NorratiaActivity hub = open(NorratiaActivity.DEFAULT_MODE).get();
        ListView watch = page(hub, 0);
        assertEquals(3, watch.getCount());
        // List items are the titles in file order: Reef, Boat, Hut.
        assertEquals("Boat", watch.getItemAtPosition(1));
        shadowOf(watch).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The video fragment now fills tab 0's slot in the hub's own tab fragment manager.
        VideoFragment video = (VideoFragment) hub.getTabFragmentManager().getFragment(0);
        assertEquals("Boat", ((TextView) ((ViewGroup) video.getView()).getChildAt(0)).getText().toString());
        ShadowVideoView player = shadowOf(video.videoView);
        assertEquals("file:///v/boat.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        find(hub, "tab_share").performClick();
        // Leaving the tab pauses playback rather than stopping it.
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        find(hub, "tab_watch").performClick();
        // The first back removes the video and its view and leaves the hub open; the second, with
        // the list showing, finishes the hub.
        hub.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(hub.getTabFragmentManager().getFragment(0));
        assertNull(video.getView());
        assertFalse(hub.isFinishing());
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void profileAsksToSignInThenListsThatUsersVideos() {
        NorratiaActivity hub = open(NorratiaActivity.DEFAULT_MODE).get();
        find(hub, "tab_profile").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Empty until someone signs in.
        assertEquals(0, page(hub, 2).getCount());
        SignInDialog dialog = fragment(hub, SignInDialog.class);
        // Form children by index: 0 user name, 1 password, 2 message, 3 the sign-in button.
        ViewGroup form = (ViewGroup) dialog.getView();
        ((EditText) form.getChildAt(0)).setText("ann");
        form.getChildAt(3).performClick();
        // A user name without a password keeps the dialog open and shows this message.
        assertEquals("Enter your password.", ((TextView) form.getChildAt(2)).getText().toString());
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) form.getChildAt(1)).setText("secret");
        form.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment(hub, SignInDialog.class));
        // Only ann's videos, Reef then Hut, loaded once the dialog is gone.
        assertEquals(2, page(hub, 2).getCount());
        assertEquals("Hut", page(hub, 2).getItemAtPosition(1));

        find(hub, "tab_watch").performClick();
        find(hub, "tab_profile").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once signed in, returning to the profile does not ask again.
        assertNull(fragment(hub, SignInDialog.class));
    }

    @Test
    public void shareSendsTheMessageThroughTheChooserAndRefusesAnEmptyOne() {
        // The application name becomes the default share text.
        Norratia.initKeyAndSecret("key", "secret", "Island");
        NorratiaActivity hub = open(NorratiaActivity.DEFAULT_MODE).get();
        ViewGroup page = (ViewGroup) fragment(hub, ShareFragment.class).getView();
        // Page children: 0 the message field, 1 the send button, 2 the error text.
        page.getChildAt(1).performClick();
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Island", send.getStringExtra(Intent.EXTRA_TEXT));

        ((EditText) page.getChildAt(0)).setText("");
        page.getChildAt(1).performClick();
        // An empty message starts nothing and shows the error instead.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("Write a message to share.", ((TextView) page.getChildAt(2)).getText().toString());
    }
}
