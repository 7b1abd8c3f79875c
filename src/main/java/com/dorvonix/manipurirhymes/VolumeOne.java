/*
 * Shows three rhyme rows in a RecyclerView and starts a launch activity when a row is tapped.
 * onCreate gives the rows from menu() to the adapter. On each bind it adds a click listener that
 * sends launchActivity() an intent with "RhymesNumber" set to the row's 1-based position as a
 * string. A subclass changes the rows and the target by overriding those two package-private
 * methods.
 */
package com.dorvonix.manipurirhymes;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvonix.manipurirhymes.RhymesVolumeOne.VolumeOneLaunchActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Menu of the Manipuri rhymes. Tapping row n opens the launch activity with "RhymesNumber" n.
 */
public class VolumeOne extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The volume keys on this screen change the music stream instead of the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getSupportActionBar().hide();
        setContentView(R.layout.volume_one);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_volume_one);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RVAdapterVolOne(menu()) {
            @Override
            public void onBindViewHolder(final PersonViewHolder personViewHolder, int i) {
                // The super call fills the row first. The click listener is set again on every
                // bind, so a recycled holder gets a listener for its new position.
                super.onBindViewHolder(personViewHolder, i);
                personViewHolder.rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VolumeOne.this, launchActivity());
                        // getAdapterPosition is read when the row is tapped, not taken from the
                        // bound i, so the number follows the row's current place. Row 0 sends "1",
                        // and VolumeOneLaunchActivity subtracts one to get back its first rhyme.
                        intent.putExtra("RhymesNumber",
                                String.valueOf(personViewHolder.getAdapterPosition() + 1));
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * The order here sets the numbering: the first entry is sent as "1", so it must be the rhyme
     * the host lists first.
     */
    List<HomeObject> menu() {
        return Arrays.asList(
                new HomeObject(R.drawable.menu_masi_police, R.string.masi_police_title, "#37474F"),
                new HomeObject(R.drawable.menu_amamba_ahing, R.string.amamba_ahing_title, "#4E342E"),
                new HomeObject(R.drawable.menu_mairen_mairen, R.string.mairen_mairen_title, "#E65100"));
    }

    /**
     * VolumeOneEnglish overrides this to open its own host.
     */
    Class<?> launchActivity() {
        return VolumeOneLaunchActivity.class;
    }
}
