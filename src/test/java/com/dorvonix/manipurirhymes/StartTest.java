/*
 * Checks the app's start-up behaviour from the launcher activity. On a fresh launch the home views
 * must be showing and shared preferences must hold the first-run defaults. A later run of the
 * application's onCreate must keep values the user already changed. The helper's setup resets the
 * static sound and pause state before each test.
 */
package com.dorvonix.manipurirhymes;

import android.content.SharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher activity with the first run's defaults. */
public class StartTest extends RobolectricHelper {

    @Test
    public void firstStartWritesDefaultsAndShowsHome() {
        MainActivity activity = launch().get();
        SharedPreferences prefs = MainApplication.getinstance().getSharedPrefs();
        assertTrue(prefs.getBoolean("FirstTime", false));
        assertEquals("female", prefs.getString("voice", null));
        assertEquals("eng", prefs.getString(MainApplication.RHYMES_TEXT, null));
        assertTrue(prefs.getBoolean(MainApplication.SOUND_FLAG, false));
        assertFalse(prefs.getBoolean(MainApplication.PRO_PIC_FLAG, true));
        assertTrue(prefs.getBoolean(MainApplication.LOCK, false));
        for (int id : new int[]{R.id.play_button, R.id.setting, R.id.btn_info, R.id.title,
                R.id.iv_sangai, R.id.profilePic, R.id.UserName}) {
            // isShown is true only when the view and every ancestor are visible within an attached
            // window, so this proves the views are on screen.
            assertTrue(activity.findViewById(id).isShown());
        }
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void laterStartsKeepWhatTheUserChanged() {
        MainApplication app = MainApplication.getinstance();
        app.getSharedprefEditor().putString(MainApplication.RHYMES_TEXT, "man")
                .putBoolean(MainApplication.SOUND_FLAG, false).commit();
        // Running onCreate again stands in for a later process start over the same preferences,
        // which must not reset the values committed just above.
        app.onCreate();
        assertEquals("man", MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT, null));
        assertFalse(MainApplication.getinstance().getSharedPrefs().getBoolean(MainApplication.SOUND_FLAG, true));
    }
}
