/*
 * Shows a rhyme page with several pictures that animate and play sound effects on tap, plus a
 * title and rhyme text in the language stored in shared preferences. onCreateView inflates the
 * layout, keeps the views and sends all clicks to onClick on this object. A tap on the shown title
 * or text starts the rhyme audio through playRhyme unless isRhymePlaying is already set. playRhyme
 * posts a single task that clears the flag 126 s later. getNext and getPrevious place this page
 * between the HICKERY_DICKERY and BAA_BAA keys, and onDestroyView drops the pending task.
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

public class JackAndJill extends AbstractVolumeOne implements View.OnClickListener {
    private TextView rhymes_title, man_rhymes_title, jack_and_jill_eng, jack_and_jill_man;
    private ImageView jack, bird, bird1, bird2, bucket, jill;
    /**
     * Built with the no-argument constructor, so its task runs on the Looper of the thread that
     * created this page.
     */
    final Handler handler = new Handler();
    /**
     * Set by a text tap and cleared only by the task posted in playRhyme; while set, text taps
     * neither flash nor restart the audio.
     */
    boolean isRhymePlaying = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.jack_and_jill, container, false);
        rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title);
        man_rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title_man);
        jack = (ImageView) rootView.findViewById(R.id.jack);
        bird = (ImageView) rootView.findViewById(R.id.bird);
        bird1 = (ImageView) rootView.findViewById(R.id.bird1);
        bird2 = (ImageView) rootView.findViewById(R.id.bird2);
        jack_and_jill_eng = (TextView) rootView.findViewById(R.id.jack_and_jill_eng);
        jack_and_jill_man = (TextView) rootView.findViewById(R.id.jack_and_jill_man);
        jill = (ImageView) rootView.findViewById(R.id.jill);
        bucket = (ImageView) rootView.findViewById(R.id.bucket);
        jack_and_jill_eng.setOnClickListener(this);
        jack.setOnClickListener(this);
        jill.setOnClickListener(this);
        bird.setOnClickListener(this);
        bird1.setOnClickListener(this);
        bird2.setOnClickListener(this);
        bucket.setOnClickListener(this);
        // The stored choice is read as "eng" when unset, and any other value shows the second
        // title and text pair instead. The shown title and text get this listener, so either one
        // can start the rhyme.
        if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT, "eng").equals("eng")) {
            jack_and_jill_eng.setVisibility(View.VISIBLE);
            rhymes_title.setVisibility(View.VISIBLE);
            jack_and_jill_man.setVisibility(View.GONE);
            man_rhymes_title.setVisibility(View.GONE);
            jack_and_jill_eng.setOnClickListener(this);
            rhymes_title.setOnClickListener(this);
        } else {
            jack_and_jill_eng.setVisibility(View.GONE);
            rhymes_title.setVisibility(View.GONE);
            jack_and_jill_man.setVisibility(View.VISIBLE);
            man_rhymes_title.setVisibility(View.VISIBLE);
            jack_and_jill_man.setOnClickListener(this);
            man_rhymes_title.setOnClickListener(this);
        }
        return rootView;
    }

    /**
     * Paging keys for neighbouring rhymes: HICKERY_DICKERY comes next and BAA_BAA comes before.
     */
    @Override
    public String getNext() {
        return HICKERY_DICKERY;
    }

    @Override
    public String getPrevious() {
        return BAA_BAA;
    }

    @Override
    public void onClick(View v) {
        // Only the four text cases check the flag. The picture cases always run, so each tap
        // replays their animation and sound, even during the rhyme.
        int id = v.getId();
        switch (id) {
            case R.id.jack_and_jill_eng:
                if (!isRhymePlaying) {
                    YoYo.with(Techniques.Flash).playOn(jack_and_jill_eng);
                    isRhymePlaying = true;
                    playRhyme();
                }
                break;
            case R.id.jack_and_jill_man:
                if (!isRhymePlaying) {
                    YoYo.with(Techniques.Flash).playOn(jack_and_jill_man);
                    isRhymePlaying = true;
                    playRhyme();
                }
                break;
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


            case R.id.jack:
                YoYo.with(Techniques.Landing).playOn(jack);
                MainApplication.getinstance().playSoundEffect("jj_boy_sound.mp3", 0);
                break;
            case R.id.jill:
                YoYo.with(Techniques.Tada).playOn(jill);
                MainApplication.getinstance().playSoundEffect("jj_girl_sound.mp3", 0);
                break;
            // bird and bird2 share one chirp file but use different animations, while bird1 uses
            // another chirp file.
            case R.id.bird:
                YoYo.with(Techniques.Wobble).playOn(bird);
                MainApplication.getinstance().playSoundEffect("bird_chirp_version_2.mp3", 0);
                break;
            case R.id.bird1:
                YoYo.with(Techniques.Tada).playOn(bird1);
                MainApplication.getinstance().playSoundEffect("bird_chirp_version_4.mp3", 0);
                break;
            case R.id.bird2:
                YoYo.with(Techniques.Wave).playOn(bird2);
                MainApplication.getinstance().playSoundEffect("bird_chirp_version_2.mp3", 0);
                break;
            case R.id.bucket:
                YoYo.with(Techniques.Swing).playOn(bucket);
                MainApplication.getinstance().playSoundEffect("water_splash.mp3", 0);
                break;
        }
    }

    private void playRhyme() {
        // Only one task is posted. It clears the flag after 126000 ms (126 s), so text taps stay
        // ignored for that whole time; the lock is timed and is not tied to the audio itself.
        MainApplication.getinstance().playRhymeSound("jack_and_jill.mp3");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isRhymePlaying = false;
            }
        };
        handler.postDelayed(runnable, 126000);

    }

    @Override
    public void onDestroyView() {
        MainApplication.isPause = false;
        // A null token removes the pending flag-reset task, along with anything else posted to
        // handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResumeView() {
        Log.e("Onresume FRAGMENT", "On Resume");
        // Resumes only the rhyme audio through the application object.
        MainApplication.getinstance().resumeRhymeSound();
    }
}
