/*
 * Hosts the volume-one pages: onCreate locks landscape, routes volume keys to the music stream,
 * hides the action bar and places one VolumeOneFragment in R.id.container, choosing its first page
 * from the "RhymesNumber" extra. From then on the fragment swaps itself for its neighbours, while
 * this activity pauses the rhyme audio in onPause and stops all sound in onDestroy.
 */
package com.dorvonix.manipurirhymes.RhymesVolumeOne;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dorvonix.manipurirhymes.MainApplication;
import com.dorvonix.manipurirhymes.R;
import com.dorvonix.manipurirhymes.utils.VolumeOneHelperFragment;

public class VolumeOneEngLishLaunchActivity extends AppCompatActivity {
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Makes the hardware volume keys adjust the stream the rhymes play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getSupportActionBar().hide();
        setContentView(R.layout.fragment_container);
        bundle = new Bundle();
        Fragment volumeOneFragment = new VolumeOneFragment();

        String data = getIntent().getExtras().getString("RhymesNumber");
        Log.e("DATA LAUNCH",data);
        // Maps "1", "2" and "3" to BAA_BAA, JACK_JILL and HICKERY_DICKERY; any other string
        // attaches no arguments at all.
        switch(data)
        {
            case "1":
                bundle.putString(VolumeOneHelperFragment.FRAGMENT_ID, VolumeOneHelperFragment.BAA_BAA);
                volumeOneFragment.setArguments(bundle);
                break;
            case "2":
                bundle.putString(VolumeOneHelperFragment.FRAGMENT_ID, VolumeOneHelperFragment.JACK_JILL);
                volumeOneFragment.setArguments(bundle);
                break;
            case "3":
                bundle.putString(VolumeOneHelperFragment.FRAGMENT_ID, VolumeOneHelperFragment.HICKERY_DICKERY);
                volumeOneFragment.setArguments(bundle);
                break;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, volumeOneFragment)
                .commit();

    }
    @Override
    protected void onPause() {
        // Resumed later through VolumeOneFragment.onResume calling the page's onResumeView.
        MainApplication.getinstance().pauseRhymeSound();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MainApplication.getinstance().stopRhymeSound();
        MainApplication.getinstance().stopSoundEffect();
        System.gc();
        super.onDestroy();
    }
}
