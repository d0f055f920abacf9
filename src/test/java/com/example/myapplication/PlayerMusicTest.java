/*
 * Runs MainActivity and PlayerMusic under Robolectric, reaching PlayerMusic's private static
 * instance and its exoPlayer field by reflection. Each test starts with the static instance
 * cleared, drives play, pause, stop and release, and uses assertStreaming to wait for ExoPlayer to
 * report READY with no error.
 */
package com.example.myapplication;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayerMusicTest {

    private static Field field(String name) throws Exception {
        Field field = PlayerMusic.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void assertStreaming(PlayerMusic player) throws Exception {
        SimpleExoPlayer exoPlayer = (SimpleExoPlayer) field("exoPlayer").get(player);
        // READY is brief: Robolectric's AudioTrack plays all at once.
        boolean[] ready = new boolean[1];
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                ready[0] |= state == Player.STATE_READY;
            }
        });
        // At most 100 rounds of advancing the main looper by 100 ms and sleeping 50 ms each, about
        // 5 seconds of real time, ending as soon as READY is seen.
        for (int i = 0; i < 100 && !ready[0]; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertNull(exoPlayer.getPlayerError());
        assertTrue(ready[0]);
        assertTrue(player.isPlaying());
    }

    @Before
    public void freshPlayer() throws Exception {
        // Clears the static singleton so no player from an earlier test carries over.
        field("instance").set(null, null);
    }

    @Test
    public void startTakesTheSharedPlayerThatPlaysAndPauses() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertSame(field("instance").get(null), PlayerMusic.getInstance(activity));
        Button button = (Button) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        button.performClick();
        assertEquals("Pause", button.getText());
        assertStreaming(PlayerMusic.getInstance(activity));

        button.performClick();
        assertEquals("Play", button.getText());
        assertFalse(PlayerMusic.getInstance(activity).isPlaying());
    }

    @Test
    public void stopAndReleaseHaltAndPlayStillWorks() throws Exception {
        PlayerMusic player = PlayerMusic.getInstance(Robolectric.setupActivity(MainActivity.class));
        player.play();
        player.stop();
        assertFalse(player.isPlaying());
        player.play();
        player.release();
        assertFalse(player.isPlaying());
        // Checks that play after release still reaches a streaming state.
        player.play();
        assertStreaming(player);
    }
}
