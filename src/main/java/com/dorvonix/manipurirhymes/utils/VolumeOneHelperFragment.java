/*
 * Contract for a single rhyme page in volume one, plus string keys, most of which name rhymes. The
 * factory switches on six of these keys, and any other key, such as TWINKLE_TWINKLE, falls to its
 * default. Implementers supply their own view building, resume and teardown hooks, and the sound
 * file name.
 */
package com.dorvonix.manipurirhymes.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface VolumeOneHelperFragment {
    public static final String MASI_POLICE = "MASI_POLICE";
    public static final String MAIREN_MAIREN = "MAIREN_MAIREN";
    public static final String AMAMBA_AHING = "AMAMBA_AHING";
    public static final String JACK_JILL = "JACK_JILL";
    public static final String HICKERY_DICKERY = "HICKERY_DICKERY";
    public static final String BAA_BAA = "BAA_BAA";
    public static final String FRAGMENT_ID = "FRAGMENT_ID";
    public static final String TWINKLE_TWINKLE = "TWINKLE_TWINKLE";
    public static final String THAMBAL = "THAMBAL";
    public static final String JOHNY_JOHNY = "JOHNY_JOHNY";
    public static final String HUMPTY_DUMPTY = "HUMPTY_DUMPTY";
    public static final String THA_THA_THABUNGTON = "THA_THA_THABUNGTON";
    public static final String HAI_URIT = "HAI_URIT";

    String getNext();

    String getPrevious();

    String getSoundFileName();

    View onCreateView(LayoutInflater inflater, ViewGroup container);

    void onResumeView();

    void onDestroyView();

}
