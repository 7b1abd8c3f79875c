/*
 * Reuses VolumeOne's list and tap handling and changes only the rows and the host. Row n of this
 * menu opens VolumeOneEngLishLaunchActivity with "RhymesNumber" n.
 */
package com.dorvonix.manipurirhymes;

import com.dorvonix.manipurirhymes.RhymesVolumeOne.VolumeOneEngLishLaunchActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Menu of the English rhymes; the rest is VolumeOne's.
 */
public class VolumeOneEnglish extends VolumeOne {

    /**
     * The same order rule as VolumeOne.menu applies: the first row is sent as "1".
     */
    @Override
    List<HomeObject> menu() {
        return Arrays.asList(
                new HomeObject(R.drawable.menu_baa_baa, R.string.baa_baa_title, "#212121"),
                new HomeObject(R.drawable.menu_jack_jill, R.string.jack_and_jill_title, "#0277BD"),
                new HomeObject(R.drawable.menu_hickory, R.string.hickory_dickory_title, "#5D4037"));
    }

    @Override
    Class<?> launchActivity() {
        return VolumeOneEngLishLaunchActivity.class;
    }
}
