/*
 * Builds one rhyme page in the volume-one series: onCreateView inflates the layout, wires three
 * tappable pictures and, depending on the RHYMES_TEXT preference, shows either the eng or the man
 * text and title and makes only those clickable. onClick either plays a one-shot sound and
 * animation for a picture or, through playRhyme, starts the rhyme audio and schedules two text
 * changes on the shared handler. isRhymePlaying and isAnimating block repeated taps until their
 * delayed runnables reset them, and onDestroyView cancels everything still queued on that handler.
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
import com.easyandroidanimations.library.BounceAnimation;
import com.dorvonix.manipurirhymes.MainApplication;
import com.dorvonix.manipurirhymes.R;

public class MairenMairen extends AbstractVolumeOne implements
		android.view.View.OnClickListener {

	private View rootView;
	/**
	 * One handler holds every delayed runnable this page posts, so onDestroyView can drop them all
	 * with a single call.
	 */
	final Handler handler = new Handler();

	private ImageView pumkin;
	private ImageView boy;
	private ImageView girl;

	TextView mairel_mairel_eng;
	TextView mairel_mairel_man;

	TextView rhymes_title;
	TextView man_rhymes_title;
	/**
	 * Set on a rhyme tap and cleared only by the last runnable playRhyme posts, so rhyme taps
	 * during the 52 seconds after a start are ignored.
	 */
	boolean isRhymePlaying = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {

		rootView = inflater.inflate(R.layout.mairel_mairel, container, false);

		rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title);
		man_rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title_man);
		
		pumkin = (ImageView) rootView.findViewById(R.id.pumkin);
		boy = (ImageView) rootView.findViewById(R.id.boy_mm);
		girl = (ImageView) rootView.findViewById(R.id.girl_mm);

		mairel_mairel_eng = (TextView) rootView.findViewById(R.id.mairel_mairel_eng);
		mairel_mairel_man = (TextView) rootView.findViewById(R.id.mairel_mairel_man);
		

		pumkin.setOnClickListener(this);
		boy.setOnClickListener(this);
		girl.setOnClickListener(this);
		

		// An unset preference falls back to "eng", and any other stored value picks the man views;
		// the hidden pair gets no click listener, so only the visible text and title can start the
		// rhyme.
		if (MainApplication.getinstance().getSharedPrefs()
				.getString(MainApplication.RHYMES_TEXT, "eng")
				.equals("eng")) {
			mairel_mairel_eng.setVisibility(View.VISIBLE);
			rhymes_title.setVisibility(View.VISIBLE);		
			mairel_mairel_man.setVisibility(View.GONE);
			man_rhymes_title.setVisibility(View.GONE);
			
			mairel_mairel_eng.setOnClickListener(this);
			rhymes_title.setOnClickListener(this);
		
		} else {
			
			mairel_mairel_eng.setVisibility(View.GONE);
			rhymes_title.setVisibility(View.GONE);		
			mairel_mairel_man.setVisibility(View.VISIBLE);
			man_rhymes_title.setVisibility(View.VISIBLE);
			
			mairel_mairel_man.setOnClickListener(this);
			man_rhymes_title.setOnClickListener(this);
		

		}

		return rootView;
	}

	@Override
	public String getNext() {
		return null;
	}

	@Override
	public String getPrevious() {
		return AMAMBA_AHING;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rhyme_title:
			// The four text cases share this guard, so a title tap and a verse tap cannot start
			// overlapping playbacks.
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
		case R.id.pumkin:
			
			// isAnimating blocks re-taps on the picture while a bounce is in progress.
			if (!isAnimating) {
				MainApplication.getinstance().playSoundEffect("pew_pew.mp3", 0);
				new BounceAnimation(pumkin).setNumOfBounces(2)
						.setBounceDistance(80).setDuration(2000).animate();
				isAnimating = true;

				// Allow the pumpkin to bounce again once the animation is over
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						isAnimating = false;
					}
				};
				// The bounce itself lasts 2000 ms, but the flag is cleared only after 4050 ms, so
				// the picture stays untappable for about two more seconds after it settles.
				handler.postDelayed(runnable, 4050);
			}
			
			break;
		case R.id.girl_mm:
			YoYo.with(Techniques.Swing).playOn(girl);
			MainApplication.getinstance().playSoundEffect("girl_laugh.mp3",0);
			break;
		case R.id.boy_mm:
			YoYo.with(Techniques.Tada).playOn(boy);
			MainApplication.getinstance().playSoundEffect("boy_sound.mp3",0);
			break;
		case R.id.mairel_mairel_eng:
			if (!isRhymePlaying) {
				YoYo.with(Techniques.Flash).playOn(mairel_mairel_eng);
				isRhymePlaying = true;
				playRhyme();
			}
			break;

		case R.id.mairel_mairel_man:
			if (!isRhymePlaying) {
				YoYo.with(Techniques.Flash).playOn(mairel_mairel_man);
				isRhymePlaying = true;
				playRhyme();
			}
			break;

		default:
			break;
		}

	}

	private void playRhyme() {
		// Audio starts at once; the text changes below are timed against it, swapping to the
		// second verse string at 25 s and back to the first at 52 s.
		MainApplication.getinstance().playRhymeSound("mairel_mairel.mp3");
		Runnable runnableLine1 = new Runnable() {
			@Override
			public void run() {

				// The preference is read again when the runnable fires, so the text change goes to
				// whichever language view matches the setting at that moment.
				if (MainApplication
						.getinstance()
						.getSharedPrefs()
						.getString(MainApplication.RHYMES_TEXT,
								"eng")
						.equals("eng")) {
					mairel_mairel_eng
							.setText(R.string.mairel_mairel_eng2);
				} else {
					mairel_mairel_man.setText(R.string.mairel_mairel_man2);
				}

			}
		};
		Runnable runnableOriginal = new Runnable() {
			@Override
			public void run() {
				if (MainApplication
						.getinstance()
						.getSharedPrefs()
						.getString(MainApplication.RHYMES_TEXT,
								"eng")
						.equals("eng")) {
					mairel_mairel_eng
							.setText(R.string.mairel_mairel_eng);
				} else {
					mairel_mairel_man.setText(R.string.mairel_mairel_man);
				}
				// Clearing the flag here ties the tap guard to the 52000 ms timer, not to the
				// audio actually ending.
				isRhymePlaying = false;
			}
		};
		handler.postDelayed(runnableLine1, 25000);
		handler.postDelayed(runnableOriginal, 52000);
	}

	boolean isAnimating = false;

	@Override
	public void onDestroyView() {
		MainApplication.isPause = false;
		// Passing null removes every pending runnable, so no text change or flag reset fires after
		// the views are gone.
		handler.removeCallbacksAndMessages(null);
		MainApplication.getinstance().stopRhymeSound();
		MainApplication.getinstance().stopSoundEffect();
		System.gc();

	}

	@Override
	public void onResumeView() {
		Log.e("Onresume FRAGMENT", "On Resume");
		// Called from VolumeOneFragment.onResume, pairing with the pause the launch activity
		// issues in its onPause.
		MainApplication.getinstance().resumeRhymeSound();

	}
}
