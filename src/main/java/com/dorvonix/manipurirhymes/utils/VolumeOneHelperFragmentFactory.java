/*
 * Turns a rhyme key from VolumeOneHelperFragment into a new page object, creating a fresh instance
 * on every call.
 */
package com.dorvonix.manipurirhymes.utils;

import com.dorvonix.manipurirhymes.RhymesVolumeOne.AbstractVolumeOne;
import com.dorvonix.manipurirhymes.RhymesVolumeOne.AmambaAhing;
import com.dorvonix.manipurirhymes.RhymesVolumeOne.BaaBaaBlackSheep;
import com.dorvonix.manipurirhymes.RhymesVolumeOne.HickoryDickory;
import com.dorvonix.manipurirhymes.RhymesVolumeOne.JackAndJill;
import com.dorvonix.manipurirhymes.RhymesVolumeOne.MairenMairen;
import com.dorvonix.manipurirhymes.RhymesVolumeOne.MasiPoliceKiHuini;

public class VolumeOneHelperFragmentFactory {
    /**
     * Matches the key by exact string equality, with six keys mapped to one class each. A null
     * name throws NullPointerException, because a switch on a String calls its hashCode. Each
     * AbstractVolumeOne built here is returned as a VolumeOneHelperFragment.
     */
    public static VolumeOneHelperFragment getHelperFragment(String name) {
        AbstractVolumeOne fragment;
        switch (name) {
            case VolumeOneHelperFragment.MASI_POLICE:
                fragment = new MasiPoliceKiHuini();
                break;
            case VolumeOneHelperFragment.MAIREN_MAIREN:
                fragment = new MairenMairen();
                break;
            case VolumeOneHelperFragment.AMAMBA_AHING:
                fragment = new AmambaAhing();
                break;
            case VolumeOneHelperFragment.JACK_JILL:
                fragment = new JackAndJill();
                break;
            case VolumeOneHelperFragment.HICKERY_DICKERY:
                fragment = new HickoryDickory();
                break;
            case VolumeOneHelperFragment.BAA_BAA:
                fragment = new BaaBaaBlackSheep();
                break;
            // Any other key, including the remaining rhyme names, gets the first rhyme, so the
            // caller always receives a page rather than null.
            default:
                fragment = new MasiPoliceKiHuini();
                break;
        }
        return fragment;
    }
}
