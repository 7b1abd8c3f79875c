/*
 * Shows a rhyme page whose text is swapped step by step while the rhyme audio plays, with pictures
 * that animate and sound on tap. onCreateView inflates the layout, picks the title and text
 * language from shared preferences and sends clicks to onClick on this object. A tap on the shown
 * title or text calls playRhyme, which starts the audio and posts four timed tasks on handler.
 * Those tasks change the text resource three times, then restore the first one and clear
 * isRhymePlaying. onDestroyView cancels whichever of those tasks are still pending.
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

public class HickoryDickory extends AbstractVolumeOne implements View.OnClickListener {
    private TextView rhymes_title, man_rhymes_title, hdd_eng, hdd_man;
    private ImageView mouse, clock, window;
    /**
     * Set by a text tap and cleared only by the fourth timed task, 75 s later; while set, further
     * text taps are ignored.
     */
    boolean isRhymePlaying = false;
    /**
     * Built with the no-argument constructor, so posted tasks run on the Looper of the thread that
     * created this page, the same thread that owns the views they change.
     */
    final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.hicory_dickory, container, false);
        rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title);
        man_rhymes_title = (TextView) rootView.findViewById(R.id.rhyme_title_man);
        hdd_eng = (TextView) rootView.findViewById(R.id.hdd_eng);
        hdd_man = (TextView) rootView.findViewById(R.id.hdd_man);
        mouse = (ImageView) rootView.findViewById(R.id.mouse);
        clock = (ImageView) rootView.findViewById(R.id.clock);
        window = (ImageView) rootView.findViewById(R.id.window);
        mouse.setOnClickListener(this);
        window.setOnClickListener(this);
        clock.setOnClickListener(this);
        hdd_eng.setOnClickListener(this);
        // The stored choice is read as "eng" when unset, and any other value shows the second
        // title and text pair. The shown title and text get this listener, so a tap on either can
        // start the rhyme.
        if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT, "eng").equals("eng")) {
            hdd_eng.setVisibility(View.VISIBLE);
            rhymes_title.setVisibility(View.VISIBLE);
            hdd_man.setVisibility(View.GONE);
            man_rhymes_title.setVisibility(View.GONE);
            hdd_eng.setOnClickListener(this);
            rhymes_title.setOnClickListener(this);
        } else {
            hdd_eng.setVisibility(View.GONE);
            rhymes_title.setVisibility(View.GONE);
            hdd_man.setVisibility(View.VISIBLE);
            man_rhymes_title.setVisibility(View.VISIBLE);
            hdd_man.setOnClickListener(this);
            man_rhymes_title.setOnClickListener(this);
        }
        return rootView;
    }

    /**
     * This page has no following key, so getNext gives null; getPrevious points back to JACK_JILL.
     */
    @Override
    public String getNext() {
        return null;
    }

    @Override
    public String getPrevious() {
        return JACK_JILL;
    }

    @Override
    public void onClick(View v) {
        // Text cases all use the same guard and differ only in the view that flashes. Picture
        // cases have no guard, so they respond to every tap.
        int id = v.getId();
        switch (id) {
            case R.id.hdd_eng:
                if (!isRhymePlaying) {
                    YoYo.with(Techniques.Flash).playOn(hdd_eng);
                    isRhymePlaying = true;
                    playRhyme();
                }
                break;
            case R.id.hdd_man:
                if (!isRhymePlaying) {
                    YoYo.with(Techniques.Flash).playOn(hdd_man);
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

            case R.id.mouse:
                YoYo.with(Techniques.Swing).playOn(mouse);
                MainApplication.getinstance().playSoundEffect("mouse.mp3", 0);
                break;
            case R.id.clock:
                YoYo.with(Techniques.Tada).playOn(clock);
                MainApplication.getinstance().playSoundEffect("hdd_clock.mp3", 0);
                break;
            case R.id.window:
                // The window plays only its sound, with no animation.
                MainApplication.getinstance().playSoundEffect("window_open.mp3", 0);
                break;
        }
    }

    private void playRhyme() {
        // Four tasks are posted below, all timed from this moment. At 17000 ms (17 s) the text
        // becomes the second resource, at 36 s the third, at 54 s the fourth, and at 75 s the
        // first one returns and the flag is cleared.
        MainApplication.getinstance().playRhymeSound("hickory_dickory_dock.mp3");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each task reads the language preference again when it runs, not when the rhyme
                // started, and changes only the text view for that language.
                if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT, "eng").equals("eng")) {
                    hdd_eng.setText(R.string.hdd_eng2);
                } else {
                    hdd_man.setText(R.string.hdd_man2);
                }
            }
        };
        Runnable runnable1 = new Runnable() {
            @Override
            public void run() {
                if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT, "eng").equals("eng")) {
                    hdd_eng.setText(R.string.hdd_eng3);
                } else {
                    hdd_man.setText(R.string.hdd_man3);
                }
            }
        };
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT, "eng").equals("eng")) {
                    hdd_eng.setText(R.string.hdd_eng4);
                } else {
                    hdd_man.setText(R.string.hdd_man4);
                }
            }
        };
        Runnable runnable3 = new Runnable() {
            @Override
            public void run() {
                if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT, "eng").equals("eng")) {
                    hdd_eng.setText(R.string.hdd_eng);
                } else {
                    hdd_man.setText(R.string.hdd_man);
                }
                // The flag is cleared here, at the end of the text sequence, so a new tap cannot
                // start another run while earlier swaps are still pending.
                isRhymePlaying = false;
            }
        };
        handler.postDelayed(runnable, 17000);
        handler.postDelayed(runnable1, 36000);
        handler.postDelayed(runnable2, 54000);
        handler.postDelayed(runnable3, 75000);
    }

    @Override
    public void onDestroyView() {
        MainApplication.isPause=false;
        // A null token drops every pending task on handler, so no text swap runs after the views
        // are torn down.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResumeView() {
        Log.e("Onresume FRAGMENT", "On Resume");
        // Only the audio is resumed; no text swaps are posted here.
        MainApplication.getinstance().resumeRhymeSound();
    }
}
