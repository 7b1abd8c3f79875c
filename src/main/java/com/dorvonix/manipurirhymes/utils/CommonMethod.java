/*
 * Plays a narration clip from the app assets, choosing the file by the voice and language stored
 * in the app's private shared preferences. The player is kept in a public static field, so other
 * code can reach the most recently created one.
 */
package com.dorvonix.manipurirhymes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.dorvonix.manipurirhymes.MainApplication;

import java.io.IOException;

public class CommonMethod {
    public static MediaPlayer mp;
    private static SharedPreferences pref;
    private static String voice;
    private static String language;
    public static void SoundPlayer(Context ctx, String filename) {
        pref = ctx.getSharedPreferences(MainApplication.MY_PREFS_NAME, Context.MODE_PRIVATE);
        voice = pref.getString("voice", "female");
        language = pref.getString("language", "eng");
        try {
            mp = new MediaPlayer();

            // The asset name is the prefix, then voice, an underscore, language and .mp3. With the
            // defaults, the prefix rhyme_ gives rhyme_female_eng.mp3.
            AssetFileDescriptor descriptor = ctx.getAssets().openFd(filename+voice+"_"+language+".mp3");
            mp.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and mp then holds a player that was
            // never started.
            Log.e("Exception media player", "" + e.toString());
        }
    }


}
