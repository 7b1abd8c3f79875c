/*
 * Shows two image buttons that open the rhymes screens. Touch handling shrinks a button on press,
 * restores it when the finger slides off and grows it again when the finger slides back. A release
 * inside the pressed button's bounds opens VolumeOne for the Manipuri button and VolumeOneEnglish
 * for the English one. When RHYMES_TEXT is "man", both buttons use alternate images.
 */
package com.dorvonix.manipurirhymes;

import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class Selector extends AppCompatActivity implements View.OnTouchListener {
    private ImageView iv_english,iv_manipuri;
    /**
     * Bounds of the button that was pressed, in its parent's coordinates. It is recorded on
     * ACTION_DOWN and read by the move and up cases.
     */
    private Rect rect;
    /**
     * The touch point converted to parent coordinates so it can be compared with rect.
     */
    private float touchX, touchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selector);
        // Volume keys on this screen adjust the music stream, which is the stream MainApplication
        // plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
            getSupportActionBar().hide();


        iv_english =(ImageView)findViewById(R.id.iv_english);
        iv_manipuri =(ImageView)findViewById(R.id.iv_manipuri);

        iv_english.setOnTouchListener(this);
        iv_manipuri.setOnTouchListener(this);

        // The default is "", so only a stored "man" swaps the images. Any other value keeps the
        // layout's own images.
        if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT,"").equals("man")){
            iv_english.setImageResource(R.drawable.english_selection_mm);
            iv_manipuri.setImageResource(R.drawable.manipur_selection_mm);
        }


    }



    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        final int action = ev.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                switch (v.getId()) {
                    case R.id.iv_manipuri: {

                        MainApplication.getinstance().buttonActionDownAnimation(iv_manipuri);
                        // getLeft, getTop, getRight and getBottom are relative to the parent,
                        // which is the same frame that touchX and touchY use.
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
                                v.getBottom());
                        break;
                    }
                    case R.id.iv_english: {

                        MainApplication.getinstance().buttonActionDownAnimation(iv_english);
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
                                v.getBottom());
                        break;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                switch (v.getId()) {
                    case R.id.iv_manipuri: {

                        // ev.getX is relative to the view, so adding getLeft moves it into the
                        // parent frame. For example, a view at left 100 touched at x 30 gives 130,
                        // which is inside a rect from 100 to 300.
                        touchX = v.getLeft() + ev.getX();
                        touchY = v.getTop() + ev.getY();
                        // Sliding out restores the button, and sliding back in presses it again,
                        // so the look tracks whether a release would count.
                        if (rect.contains((int) touchX, (int) touchY)) {
                            MainApplication.getinstance().buttonActionDownAnimation(iv_manipuri);
                        } else {
                            MainApplication.getinstance().buttonActionUpAnimation(iv_manipuri);
                        }
                        break;
                    }
                    case R.id.iv_english: {

                        touchX = v.getLeft() + ev.getX();
                        touchY = v.getTop() + ev.getY();
                        if (rect.contains((int) touchX, (int) touchY)) {
                            MainApplication.getinstance().buttonActionDownAnimation(iv_english);
                        } else {
                            MainApplication.getinstance().buttonActionUpAnimation(iv_english);
                        }
                        break;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                switch (v.getId()) {
                    case R.id.iv_manipuri: {
                        touchX = v.getLeft() + ev.getX();
                        touchY = v.getTop() + ev.getY();
                        // The scale is restored on every release, whether or not the screen opens.
                        MainApplication.getinstance().buttonActionUpAnimation(iv_manipuri);
                        // Only a release inside the bounds recorded at press time starts the next
                        // screen.
                        if (rect.contains((int) touchX, (int) touchY)) {
                            Intent i = new Intent(this,VolumeOne.class);
                            startActivity(i);
                        }
                        break;
                    }
                    case R.id.iv_english: {
                        touchX = v.getLeft() + ev.getX();
                        touchY = v.getTop() + ev.getY();
                        MainApplication.getinstance().buttonActionUpAnimation(iv_english);
                        if (rect.contains((int) touchX, (int) touchY)) {
                            Intent i = new Intent(this,VolumeOneEnglish.class);
                            startActivity(i);

                        }

                        break;
                    }

                }
            }
        }

        // Returning true takes the gesture from ACTION_DOWN onward, so the move and up events
        // reach this listener.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
