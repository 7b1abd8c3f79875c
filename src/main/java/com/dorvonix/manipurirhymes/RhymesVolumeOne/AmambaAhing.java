package com.dorvonix.manipurirhymes.RhymesVolumeOne;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvonix.manipurirhymes.MainApplication;
import com.dorvonix.manipurirhymes.R;

/**
 * Rhyme page between MasiPoliceKiHuini and MairenMairen. It has no pictures: tapping the text or
 * title plays the rhyme once until the guard clears.
 */
public class AmambaAhing extends AbstractVolumeOne implements
		android.view.View.OnClickListener {

	final Handler handler = new Handler();
	private TextView rhymes_title, man_rhymes_title, amamba_ahing_eng, amamba_ahing_man;
	boolean isRhymePlaying = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.amamba_ahing, container, false);
		rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title);
		man_rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title_man);
		amamba_ahing_eng = (TextView) rootView.findViewById(R.id.amamba_ahing_eng);
		amamba_ahing_man = (TextView) rootView.findViewById(R.id.amamba_ahing_man);
		// As on the other pages, anything but "eng" shows the Manipuri pair.
		if (MainApplication.getinstance().getSharedPrefs()
				.getString(MainApplication.RHYMES_TEXT, "eng").equals("eng")) {
			amamba_ahing_man.setVisibility(View.GONE);
			man_rhymes_title.setVisibility(View.GONE);
			amamba_ahing_eng.setOnClickListener(this);
			rhymes_title.setOnClickListener(this);
		} else {
			amamba_ahing_eng.setVisibility(View.GONE);
			rhymes_title.setVisibility(View.GONE);
			amamba_ahing_man.setOnClickListener(this);
			man_rhymes_title.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public String getNext() {
		return MAIREN_MAIREN;
	}

	@Override
	public String getPrevious() {
		return MASI_POLICE;
	}

	@Override
	public void onClick(View v) {
		// The four text views share one guard, so only one playback runs at a time.
		if (!isRhymePlaying) {
			YoYo.with(Techniques.Flash).playOn(v);
			isRhymePlaying = true;
			MainApplication.getinstance().playRhymeSound("amamba_ahing.mp3");
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					isRhymePlaying = false;
				}
			};
			handler.postDelayed(runnable, 40000);
		}
	}

	@Override
	public void onDestroyView() {
		MainApplication.isPause = false;
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResumeView() {
		Log.e("Onresume FRAGMENT", "On Resume");
		MainApplication.getinstance().resumeRhymeSound();
	}
}
