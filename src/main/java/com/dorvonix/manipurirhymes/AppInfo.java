/*
 * Shows the information_detail layout full screen with no action bar, and on each resume starts
 * the twinkle2 background track through MainApplication when SOUND_FLAG is on.
 */
package com.dorvonix.manipurirhymes;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AppInfo extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the volume keys change the music stream even when nothing is playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getSupportActionBar().hide();
		setContentView(R.layout.information_detail);

	}

	@Override
	protected void onResume() {
		// SOUND_FLAG defaults to true, so a missing preference counts as sound on.
		if (MainApplication.getinstance().getSharedPrefs()
				.getBoolean(MainApplication.SOUND_FLAG, true)) {
			MainApplication.getinstance().playBgMusic("twinkle2_bg_music.mp3",
					3000);
		}
		super.onResume();
	}

}
