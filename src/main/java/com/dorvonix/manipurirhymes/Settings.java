/*
 * A settings fragment with four controls: the player's name, the rhymes text language, sound on or
 * off, and a backdrop that closes the screen. Each change is put through MainApplication's shared
 * editor and committed at once. Changes also reach MainActivity directly through its static name,
 * title and isBackStack members. Turning sound on queues the background track, and turning it off
 * stops and releases the player.
 */
package com.dorvonix.manipurirhymes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Settings extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * root2 gets the listener but has no case in onClick. That makes it clickable, so taps inside
     * it are taken by it and do nothing, while a tap on rl closes the screen.
     */
    private RelativeLayout rl,root2;
    private TextView tv_name;
    private ImageView btn_name_ok;
    private RadioButton english,meitei_mayek,sound_off,sound_on;
    EditText name_editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.setting_layouts, container, false);
        rl = (RelativeLayout)rootView.findViewById(R.id.root);
        root2 =(RelativeLayout)rootView.findViewById(R.id.root2);
        english=(RadioButton)rootView.findViewById(R.id.english);
        meitei_mayek=(RadioButton)rootView.findViewById(R.id.meitei_mayek);
        sound_off=(RadioButton)rootView.findViewById(R.id.sound_off);
        sound_on=(RadioButton)rootView.findViewById(R.id.sound_on);
        tv_name =(TextView)rootView.findViewById(R.id.tv_name);
        name_editor =(EditText)rootView.findViewById(R.id.et_name);
        btn_name_ok =(ImageView) rootView.findViewById(R.id.btn_name_ok);
        // Shows the stored name, which is "" until one is saved, because onCreate seeds it as "".
        tv_name.setText(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.USER_NAME,""));
        rl.setOnClickListener(this);
        root2.setOnClickListener(this);
        english.setOnClickListener(this);
        meitei_mayek.setOnClickListener(this);
        sound_on.setOnClickListener(this);
        sound_off.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        btn_name_ok.setOnClickListener(this);



        // Only a stored "eng" (or a missing key) checks English. Any other value checks Meitei
        // Mayek.
        if (MainApplication.getinstance().getSharedPrefs().getString(MainApplication.RHYMES_TEXT,"eng").equals("eng")) {
            english.setChecked(true);
        }else{
            meitei_mayek.setChecked(true);
        }

        if (MainApplication.getinstance().getSharedPrefs().getBoolean(MainApplication.SOUND_FLAG,true)){
            sound_on.setChecked(true);
        }else
            sound_off.setChecked(true);




        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.root:
                // The flag on MainActivity is cleared before the pop. popBackStackImmediate
                // removes this fragment before returning.
                MainActivity.isBackStack = false;
                getActivity().getSupportFragmentManager().popBackStackImmediate();

                break;
            case R.id.tv_name:
                // Switches to edit mode: the label is hidden and the editor shows the stored name
                // with the confirm button.
                tv_name.setVisibility(View.GONE);
                name_editor.setVisibility(View.VISIBLE);
                name_editor.setText(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.USER_NAME, ""));
                btn_name_ok.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_name_ok:
                String nameEntry = name_editor.getText().toString().trim();
                // The trimmed name must be 4 to 12 characters long. For example, "  ab  " trims to
                // 2 characters and gets the toast, while "abcdef" with 6 is saved.
                if (nameEntry.length() <4 || nameEntry.length() >12 || nameEntry.equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Name should Be Between 4-12 character", Toast.LENGTH_LONG).show();
                } else {
                    // The shared editor is committed right after the put. The commit also writes
                    // any other puts left pending on that editor.
                    MainApplication.getinstance().getSharedprefEditor().putString(MainApplication.USER_NAME, nameEntry);
                    MainApplication.getinstance().getSharedprefEditor().commit();
                    // MainActivity's static name view is set directly, so the main screen shows
                    // the new name without reloading.
                    MainActivity.name.setText(nameEntry);
                    name_editor.setVisibility(View.GONE);
                    tv_name.setVisibility(View.VISIBLE);
                    // The label is refilled from the preferences, so it shows what was actually
                    // stored.
                    tv_name.setText(MainApplication.getinstance().getSharedPrefs().getString(MainApplication.USER_NAME,""));
                    btn_name_ok.setVisibility(View.GONE);
                }
                break;
            case R.id.english:
                MainApplication.getinstance().getSharedprefEditor().putString(MainApplication.RHYMES_TEXT,"eng");
                MainApplication.getinstance().getSharedprefEditor().commit();
                // The title image on MainActivity is switched to match the chosen text.
                MainActivity.title.setImageResource(R.drawable.tittle);
                // The other language button is cleared by hand so that only one of the two reads
                // as checked.
                meitei_mayek.setChecked(false);
                break;
            case R.id.meitei_mayek:
                MainApplication.getinstance().getSharedprefEditor().putString(MainApplication.RHYMES_TEXT,"man");
                MainApplication.getinstance().getSharedprefEditor().commit();
                MainActivity.title.setImageResource(R.drawable.tittle_mm);
                english.setChecked(false);
                break;
            case R.id.sound_on:
                MainApplication.getinstance().getSharedprefEditor().putBoolean(MainApplication.SOUND_FLAG,true);
                MainApplication.getinstance().getSharedprefEditor().commit();
                sound_off.setChecked(false);
                // With no delay the track is queued at once. If the music player is already
                // playing or looping, playBgMusic returns and nothing changes.
                MainApplication.getinstance().playBgMusic("twinkle2_bg_music.mp3",0);
                break;
            case R.id.sound_off:
                MainApplication.getinstance().getSharedprefEditor().putBoolean(MainApplication.SOUND_FLAG,false);
                MainApplication.getinstance().getSharedprefEditor().commit();
                sound_on.setChecked(false);
                // The player is released and dropped. The next playBgMusic call builds a new
                // player.
                MainApplication.getinstance().stopBgMusic();
                break;

        }

    }
}
