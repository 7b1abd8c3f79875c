/*
 * Builds another volume-one rhyme page: onCreateView inflates the layout, makes the owl, moon, dog
 * and thief pictures clickable and shows either the eng or the man rhyme text and title according
 * to the RHYMES_TEXT preference. onClick plays a sound with an animation for each picture, while a
 * text or title tap starts the rhyme audio through playRhyme, guarded by isRhymePlaying. getNext
 * names AMAMBA_AHING and getPrevious returns null, which VolumeOneFragment treats as leaving the
 * series. onDestroyView clears the handler and stops both sounds.
 */
package com.dorvonix.manipurirhymes.RhymesVolumeOne;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvonix.manipurirhymes.MainApplication;
import com.dorvonix.manipurirhymes.R;

public class MasiPoliceKiHuini extends AbstractVolumeOne implements
		android.view.View.OnClickListener {

	private View rootView;
	final Handler handler = new Handler();
	private ImageView owl;
	private ImageView dog;
	private ImageView moon;
	private TextView rhymes_title;
	private TextView man_rhymes_title;

	private ImageView thief;

	private TextView masi_policeki;

	private TextView masi_policeki_man;

	/**
	 * Cleared only by the runnable in playRhyme, 36 seconds after a start.
	 */
	boolean isRhymePlaying = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {

		rootView = inflater.inflate(R.layout.masi_policeki_huini, container,
				false);

		owl = (ImageView) rootView.findViewById(R.id.owl);
		rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title);
		man_rhymes_title = (TextView) rootView
				.findViewById(R.id.rhyme_title_man);
		masi_policeki = (TextView) rootView
				.findViewById(R.id.masi_policeki_huini);
		masi_policeki_man = (TextView) rootView
				.findViewById(R.id.masi_policeki_huini_man);
		thief = (ImageView) rootView.findViewById(R.id.thief);
		dog = (ImageView) rootView.findViewById(R.id.police_dog);

		moon = (ImageView) rootView.findViewById(R.id.moon);
		owl.setOnClickListener(this);
		thief.setOnClickListener(this);
		dog.setOnClickListener(this);
		moon.setOnClickListener(this);
		// An unset preference defaults to "eng"; only the visible text and title get listeners, so
		// the hidden language cannot trigger the rhyme.
		if (MainApplication.getinstance().getSharedPrefs()
				.getString(MainApplication.RHYMES_TEXT, "eng")
				.equals("eng")) {
			masi_policeki.setVisibility(View.VISIBLE);
			rhymes_title.setVisibility(View.VISIBLE);
			masi_policeki.setOnClickListener(this);
			rhymes_title.setOnClickListener(this);
			masi_policeki_man.setVisibility(View.GONE);
			man_rhymes_title.setVisibility(View.GONE);

		} else {
			masi_policeki.setVisibility(View.GONE);
			rhymes_title.setVisibility(View.GONE);
			masi_policeki_man.setVisibility(View.VISIBLE);
			man_rhymes_title.setVisibility(View.VISIBLE);

			masi_policeki_man.setOnClickListener(this);
			man_rhymes_title.setOnClickListener(this);

		}
		return rootView;
	}

	@Override
	public String getNext() {
		return AMAMBA_AHING;
	}

	@Override
	public String getPrevious() {
		// null makes VolumeOneFragment.navigate call onBackPressed instead of opening another
		// page.
		return null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rhyme_title:
			if (!isRhymePlaying) {
				YoYo.with(Techniques.Flash).playOn(rhymes_title);
				isRhymePlaying = true;
				playRhyme();
			}
			break;
		case R.id.rhyme_title_man:
			if (!isRhymePlaying) {
				YoYo.with(Techniques.Flash).playOn(man_rhymes_title);
				isRhymePlaying = true;
				playRhyme();
			}
			break;
		case R.id.owl:
			YoYo.with(Techniques.Tada).playOn(owl);
			MainApplication.getinstance()
					.playSoundEffect("owl_hooting.mp3", 0);
			break;	
			
		case R.id.moon:
			YoYo.with(Techniques.Swing).playOn(moon);
			MainApplication.getinstance().playSoundEffect("moon.mp3", 0);
			break;
		// Dog and thief taps run the same scene: the dog bounces in from the right at once and the
		// thief swings after 700 ms, with one shared sound.
		case R.id.police_dog:
			YoYo.with(Techniques.Swing).delay(700).playOn(thief);
			YoYo.with(Techniques.BounceInRight).playOn(dog);

			MainApplication.getinstance().playSoundEffect("dog_man_sound.mp3",
					300);
			break;

		case R.id.thief:
			YoYo.with(Techniques.Swing).delay(700).playOn(thief);
			YoYo.with(Techniques.BounceInRight).playOn(dog);
			MainApplication.getinstance().playSoundEffect("dog_man_sound.mp3",
					300);
			break;
		case R.id.masi_policeki_huini:
			if (!isRhymePlaying) {
				YoYo.with(Techniques.Flash).playOn(masi_policeki);
				isRhymePlaying = true;
				playRhyme();
			}

			break;

		case R.id.masi_policeki_huini_man:
			if (!isRhymePlaying) {
				YoYo.with(Techniques.Flash).playOn(masi_policeki_man);
				isRhymePlaying = true;
				playRhyme();
			}

			break;

		default:
			break;
		}

	}

	private void playRhyme() {
		MainApplication.getinstance().playRhymeSound("masi_policeki_huini.mp3");
		Runnable runnableOriginal = new Runnable() {
			@Override
			public void run() {
				isRhymePlaying = false;
			}
		};

		// Nothing on screen changes here; the runnable only reopens the rhyme taps after 36000 ms.
		handler.postDelayed(runnableOriginal, 36000);
	}

	@Override
	public void onDestroyView() {
		MainApplication.isPause = false;
		// null clears every runnable this page queued, including a pending reset of
		// isRhymePlaying.
		handler.removeCallbacksAndMessages(null);
		MainApplication.getinstance().stopRhymeSound();
		MainApplication.getinstance().stopSoundEffect();
		System.gc();

	}

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback and emptying
	 * each ViewGroup only after all its children have been visited, so no child is dropped before
	 * it is processed.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onResumeView() {
		Log.e("Onresume FRAGMENT", "On Resume");
		MainApplication.getinstance().resumeRhymeSound();

	}
}
