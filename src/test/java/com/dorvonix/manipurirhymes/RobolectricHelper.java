package com.dorvonix.manipurirhymes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts activities as Android does and drives views as a finger would. */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricHelper {

    /** Every player made in this test, in order. */
    static final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpHost() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // An asset's offset in the resource apk names the sound a player was given.
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        Map<Long, String> names = new HashMap<>();
        for (String name : assets.list("")) {
            if (name.endsWith(".mp3")) {
                names.put(assets.openFd(name).getStartOffset(), name);
            }
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> names.get(offset));
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The application's players are static: stop those an earlier test left.
        MainApplication.getinstance().stopBgMusic();
        MainApplication.getinstance().stopRhymeSound();
        MainApplication.getinstance().stopSoundEffect();
        MainActivity.isBackStack = false;
        MainApplication.isPause = false;
        MainApplication.bgMusicIsPause = false;
    }

    /** The manifest's launcher activity, created, started, resumed and shown. */
    ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The last player given this sound, or null. */
    static ShadowMediaPlayer player(String sound) {
        ShadowMediaPlayer found = null;
        for (MediaPlayer player : players) {
            if (DataSource.toDataSource(sound).equals(shadowOf(player).getDataSource())) {
                found = shadowOf(player);
            }
        }
        return found;
    }

    /** How many players were given this sound. */
    static int plays(String sound) {
        int count = 0;
        for (MediaPlayer player : players) {
            count += DataSource.toDataSource(sound).equals(shadowOf(player).getDataSource()) ? 1 : 0;
        }
        return count;
    }

    static boolean playing(String sound) {
        return player(sound) != null && player(sound).getState() == ShadowMediaPlayer.State.STARTED;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lays the activity's content out 64 px down the screen, below a status bar as on a dense phone. */
    static void statusBar(Activity activity) {
        activity.findViewById(android.R.id.content).setPadding(0, 64, 0, 0);
        idle(0);
    }

    /** One touch event at the view's middle, dx to the right, given to its window at screen points. */
    static void event(View v, int action, int dx) {
        int[] parent = new int[2];
        ((View) v.getParent()).getLocationOnScreen(parent);
        float x = parent[0] + (v.getLeft() + v.getRight()) / 2f + dx;
        float y = parent[1] + (v.getTop() + v.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A quick tap: DOWN on the view's middle, then UP dx to the right of it (0: inside). */
    static void touch(View v, int dx) {
        event(v, MotionEvent.ACTION_DOWN, 0);
        event(v, MotionEvent.ACTION_UP, dx);
        idle(0);
    }

    static void touch(View v) {
        touch(v, 0);
    }
}
