/*
 * Hosts whichever rhyme page is named by its FRAGMENT_ID argument: onCreateView asks
 * VolumeOneHelperFragmentFactory for the page object, lets it inflate its own layout, and wires
 * the forward and back buttons found in that layout. onTouch drives those buttons and, on a
 * release inside the pressed button, calls navigate, which either leaves through onBackPressed or
 * replaces this fragment with a fresh VolumeOneFragment carrying the neighbour's key. onResume and
 * onDestroyView forward to the page so it can resume or stop its sounds and pending timers.
 */
package com.dorvonix.manipurirhymes.RhymesVolumeOne;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvonix.manipurirhymes.MainApplication;
import com.dorvonix.manipurirhymes.R;
import com.dorvonix.manipurirhymes.utils.VolumeOneHelperFragment;
import com.dorvonix.manipurirhymes.utils.VolumeOneHelperFragmentFactory;

public class VolumeOneFragment extends Fragment implements View.OnClickListener,View.OnTouchListener
{
    /**
     * Page object chosen by key; layout, content and neighbour names all come from it.
     */
    private VolumeOneHelperFragment volumeOneHelperFragment;

    private ViewGroup root;
    private TextView text;
    private TextView text_word;
    private ImageView NextButton,BackButton;
    private float touchX;
    private float touchY;
    /**
     * Button bounds in parent coordinates, captured on ACTION_DOWN and reused by the MOVE and UP
     * cases of the same gesture.
     */
    private Rect rect;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();

        String fragmentTag = (String) bundle.get(VolumeOneHelperFragment.FRAGMENT_ID);
        volumeOneHelperFragment = VolumeOneHelperFragmentFactory.getHelperFragment(fragmentTag);

        // The page's own view becomes this fragment's view, so R.id.btn_forward and
        // R.id.btn_backward are looked up inside the page layout.
        View rootView = volumeOneHelperFragment.onCreateView(inflater,container);

        root = (ViewGroup) rootView;
        NextButton = (ImageView) rootView.findViewById(R.id.btn_forward);
        BackButton = (ImageView) rootView.findViewById(R.id.btn_backward);
        NextButton.setOnClickListener(this);
        NextButton.setOnTouchListener(this);
        BackButton.setOnClickListener(this);
        BackButton.setOnTouchListener(this);
        return rootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning true for every event consumes the gesture, so Android's own click handling
        // does not run for these buttons and navigation comes only from the ACTION_UP branch.
        switch (ev.getAction()) {

            case (MotionEvent.ACTION_DOWN):
                switch (v.getId()) {

                    case (R.id.btn_forward):
                        MainApplication.getinstance().buttonActionDownAnimation(NextButton);

                        // getLeft and getTop are relative to the parent, so the rect is in parent
                        // coordinates.
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
                                v.getBottom());

                        break;

                    case (R.id.btn_backward):
                        MainApplication.getinstance().buttonActionDownAnimation(BackButton);

                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(),
                                v.getBottom());

                        break;

                    default:

                        break;
                }
                break;

            case (MotionEvent.ACTION_UP):
                switch (v.getId()) {



                    case (R.id.btn_forward):
                        // ev.getX is relative to the button, so adding getLeft converts it to the
                        // rect's coordinates; a button spanning 100..180 across and 50..130 down,
                        // released at (30, 20) in its own space, gives (130, 70), which is inside
                        // the rect, so navigation happens.
                        touchX = v.getLeft() + ev.getX();
                        touchY = v.getTop() + ev.getY();

                        MainApplication.getinstance().buttonActionUpAnimation(NextButton);


                        // Only navigate if the finger was released over the button
                        if (rect.contains((int) touchX, (int) touchY)) {

                            navigate(v.getId());
                        }

                        break;
                    case (R.id.btn_backward):
                        touchX = v.getLeft() + ev.getX();
                        touchY = v.getTop() + ev.getY();

                        MainApplication.getinstance().buttonActionUpAnimation(BackButton);

                        if (rect.contains((int) touchX, (int) touchY)) {
                            navigate(v.getId());
                        }
                        break;

                    default:
                        break;
                }

                break;

            case (MotionEvent.ACTION_MOVE):
                switch (v.getId()) {

                    case (R.id.btn_forward):
                        touchX = v.getLeft() + ev.getX();
                        touchY = v.getTop() + ev.getY();

                        // Moving off the button shows the released state and moving back shows
                        // pressed again, matching whether a release at that point would navigate.
                        if (!rect.contains((int) touchX, (int) touchY)) {
                            MainApplication.getinstance().buttonActionUpAnimation(NextButton);
                        } else {
                            MainApplication.getinstance().buttonActionDownAnimation(NextButton);
                        }
                        break;
                    case (R.id.btn_backward):
                        touchX = v.getLeft() + ev.getX();
                        touchY = v.getTop() + ev.getY();

                        if (!rect.contains((int) touchX, (int) touchY)) {
                            MainApplication.getinstance().buttonActionUpAnimation(BackButton);
                        } else {
                            MainApplication.getinstance().buttonActionDownAnimation(BackButton);
                        }
                        break;

                    default:
                        break;
                }

                break;
        }
        return true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case (R.id.home):
                getActivity().onBackPressed();
                break;

            default:

                break;
        }
    }
    private void navigate(int buttonId)
    {
        String navigateTo = null;
        String slideside = "";
        switch (buttonId) {
            case R.id.btn_forward:
                navigateTo = volumeOneHelperFragment.getNext();
                slideside = "right";
                break;
            case R.id.btn_backward:
                navigateTo = volumeOneHelperFragment.getPrevious();
                slideside = "left";
                break;
            default:
                break;
        }
        // A null key, as from a page with no neighbour in that direction, leaves through the
        // activity's back handling; an unmatched buttonId also leaves navigateTo null.
        if (navigateTo == null) {
            getActivity().onBackPressed();
        } else {
            Log.d("","navigating to "+navigateTo);

            // The slide direction follows the button: forward enters from the right, back from the
            // left.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (slideside.equals("right")) {
                ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right);
            } else {
                ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left);
            }
            // A new host fragment is built for the neighbour, so it goes through onCreateView and
            // picks its page from the key.
            VolumeOneFragment neighbourFragment = new VolumeOneFragment();
            Bundle bundle = new Bundle();
            bundle.putString(VolumeOneHelperFragment.FRAGMENT_ID, navigateTo);
            neighbourFragment.setArguments(bundle);
            // Replacing this fragment runs its onDestroyView, which stops sounds and lets the old
            // page clear its handler.
            ft.replace(R.id.container, neighbourFragment);
            ft.show(neighbourFragment);
            ft.commit();
        }
    }

    @Override
    public void onResume() {
        // Lets the page resume the rhyme audio the activity paused in onPause.
        volumeOneHelperFragment.onResumeView();
        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops both sounds before the page runs its own cleanup, which on some pages also stops
        // them and removes pending runnables.
        MainApplication.getinstance().stopSoundEffect();
        MainApplication.getinstance().stopRhymeSound();
        volumeOneHelperFragment.onDestroyView();
    }
}
