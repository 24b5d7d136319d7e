/*
 * Sets up Robolectric for every screen test so that media playback can be checked and Glide does
 * not carry over between tests. Before each test, any data source gets one-second media info,
 * every new MediaPlayer is recorded in creation order, and file descriptors map to a key built
 * from their offset. The same offset gives the same key, so assertPlayed can rebuild the expected
 * source from a fresh openFd of the asset path. texts flattens a row into the strings a user sees.
 * After each test the main looper is drained before Glide's singleton is torn down.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up of the screen tests: Robolectric's media stand-in learns every source, each
 * player made is kept, and Glide's singleton is torn down after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.SpeedMediaPlayer.class)
public abstract class AppTest {
    /** Robolectric's media stand-in, told to keep the playback speed that a real player keeps. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1 like a real player; CategoryDetailTest reads 1.0 before the slow
         * button and 0.7 after.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void recordPlayers() {
        // MediaInfo(1000, 0) means a 1000 ms clip with no preparation delay, given for any source
        // so that setDataSource and prepare succeed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Players are appended in creation order, which assertPlayed relies on to pick the newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // An asset is told apart by its offset in the resource package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    @After
    public void tearDownGlide() throws Exception {
        // Drains pending main-looper work first, so nothing the test posted runs against a
        // torn-down Glide.
        idle();
        // tearDown is not public, so it is reached by reflection and invoked with no receiver, as
        // a static method.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    static void idle() {
        // Runs every task already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last player made plays the asset at path. */
    MediaPlayer assertPlayed(String path) throws Exception {
        // Throws IndexOutOfBoundsException if no player was made; each tap creates a player, so
        // the newest one is the one the last tap started.
        MediaPlayer player = players.get(players.size() - 1);
        ShadowMediaPlayer shadow = shadowOf(player);
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(path);
        // Both sides go through the offset transform, so a match means the same asset offset and
        // length.
        assertEquals(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()), shadow.getDataSource());
        // STARTED shows that start() was reached, not only prepare().
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        return player;
    }

    /** The texts of a list row, as the user reads them. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only a TextView that is itself VISIBLE counts, so hidden views drop out; e.g. a
        // FavAdapter row yields three texts and not the audio path.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Children are walked depth-first in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
