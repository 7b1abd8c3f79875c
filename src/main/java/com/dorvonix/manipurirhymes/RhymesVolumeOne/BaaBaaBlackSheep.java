/*
 * Shows a rhyme page whose pictures animate and make sounds when tapped, with a title and rhyme
 * text in the language stored in shared preferences. onCreateView inflates the layout, keeps the
 * views and sends every click to onClick on this same object. A tap on the shown title or text
 * starts the rhyme audio through playRhyme, which posts timed tasks on handler. The isRhymePlaying
 * flag blocks a second start until the last of those tasks clears it. onDestroyView cancels any
 * task still pending, so none runs after the page's views are gone.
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

public class BaaBaaBlackSheep extends AbstractVolumeOne implements View.OnClickListener {
    private TextView rhymes_title, baa_baa_eng, man_rhymes_title, baa_baa_man;
    private ImageView sheep1, sheep2, sun, bag, boy;
    /**
     * Built with the no-argument constructor, so posted tasks run on the Looper of the thread that
     * created this page, which is also where the views are touched.
     */
    final Handler handler = new Handler();
    /**
     * Set by a text tap and cleared only by the task posted for 110 s later; while it is set, text
     * taps are ignored, so the audio and its timed tasks are not started twice.
     */
    boolean isRhymePlaying = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.baa_baa_black_sheep, container, false);
        sun = (ImageView) rootView.findViewById(R.id.sun);
        rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title);
        man_rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title_man);
        baa_baa_eng = (TextView) rootView.findViewById(R.id.baa_baa_eng);
        baa_baa_man = (TextView) rootView.findViewById(R.id.baa_baa_man);
        sheep1 = (ImageView) rootView.findViewById(R.id.sheep1);
        sheep2 = (ImageView) rootView.findViewById(R.id.sheep2);
        bag = (ImageView) rootView.findViewById(R.id.bags);
        boy = (ImageView) rootView.findViewById(R.id.boy_bbbs);
        sun.setOnClickListener(this);
        sheep1.setOnClickListener(this);
        sheep2.setOnClickListener(this);
        bag.setOnClickListener(this);
        boy.setOnClickListener(this);
        // The stored choice is read as "eng" when unset, and any other value shows the second
        // title and text pair instead. Only the shown pair gets this listener, so the text cases
        // in onClick fire only for the chosen language.
        if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT, "eng").equals("eng")) {
            baa_baa_eng.setVisibility(View.VISIBLE);
            rhymes_title.setVisibility(View.VISIBLE);
            baa_baa_man.setVisibility(View.GONE);
            man_rhymes_title.setVisibility(View.GONE);
            baa_baa_eng.setOnClickListener(this);
            rhymes_title.setOnClickListener(this);
        } else {
            baa_baa_eng.setVisibility(View.GONE);
            rhymes_title.setVisibility(View.GONE);
            baa_baa_man.setVisibility(View.VISIBLE);
            man_rhymes_title.setVisibility(View.VISIBLE);
            baa_baa_man.setOnClickListener(this);
            man_rhymes_title.setOnClickListener(this);
        }
        return rootView;
    }

    /**
     * Paging keys for neighbouring rhymes: JACK_JILL follows this page, while getPrevious gives
     * null rather than a key.
     */
    @Override
    public String getNext() {
        return JACK_JILL;
    }

    @Override
    public String getPrevious() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The four text cases share one guard and differ only in which view flashes. The picture
        // cases have no guard, so every tap replays their animation and sound, even while the
        // rhyme plays.
        int id = v.getId();
        switch (id) {
            case R.id.baa_baa_eng:
                if (!isRhymePlaying) {
                    YoYo.with(Techniques.Flash).playOn(baa_baa_eng);
                    isRhymePlaying = true;
                    playRhyme();
                }
                break;
            case R.id.baa_baa_man:
                if (!isRhymePlaying) {
                    YoYo.with(Techniques.Flash).playOn(baa_baa_man);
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
            case R.id.sheep1:
                YoYo.with(Techniques.Tada).playOn(sheep1);
                MainApplication.getinstance().playSoundEffect("sheep.mp3", 0);
                break;
            case R.id.boy_bbbs:
                MainApplication.getinstance().playSoundEffect("hello_boy.mp3", 0);
                YoYo.with(Techniques.Wave).playOn(boy);
                break;
            case R.id.sheep2:
                YoYo.with(Techniques.Swing).playOn(sheep2);
                MainApplication.getinstance().playSoundEffect("sheep.mp3", 0);
                break;
            case R.id.sun:
                YoYo.with(Techniques.Flash).playOn(sun);
                MainApplication.getinstance().playSoundEffect("sunshine.mp3", 0);
                break;

            case R.id.bags:
                YoYo.with(Techniques.Swing).playOn(bag);
                MainApplication.getinstance().playSoundEffect("bag.mp3", 0);
        }
    }

    private void playRhyme() {
        // All three delays count from this call: the bag swings at 20000 ms (20 s) and again at 50
        // s, and at 110000 ms (110 s) the flag is cleared so a text tap can start the rhyme again.
        MainApplication.getinstance().playRhymeSound("baa_baa_black_sheep.mp3");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isRhymePlaying = false;
            }
        };
        handler.postDelayed(runnable, 110000);

        Runnable runnable1 = new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.Swing).playOn(bag);
            }
        };
        handler.postDelayed(runnable1, 20000);

        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.Swing).playOn(bag);
            }
        };
        handler.postDelayed(runnable2, 50000);
    }

    @Override
    public void onDestroyView() {
        MainApplication.isPause=false;
        // A null token removes every pending task posted to handler, including the bag swings and
        // the flag reset.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResumeView() {
        Log.e("Onresume FRAGMENT", "On Resume");
        // Only the rhyme audio is resumed through the application object; no handler tasks are
        // posted here.
        MainApplication.getinstance().resumeRhymeSound();
    }
}
