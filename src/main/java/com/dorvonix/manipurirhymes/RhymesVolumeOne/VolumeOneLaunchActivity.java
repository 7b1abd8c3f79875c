package com.dorvonix.manipurirhymes.RhymesVolumeOne;

import android.os.Bundle;

import com.dorvonix.manipurirhymes.utils.VolumeOneHelperFragment;

/**
 * Host of the Manipuri rhymes: "RhymesNumber" "1" to "3" open MasiPoliceKiHuini, AmambaAhing and
 * MairenMairen. Everything else is the English host's.
 */
public class VolumeOneLaunchActivity extends VolumeOneEngLishLaunchActivity {
    private static final String[] RHYMES = {VolumeOneHelperFragment.MASI_POLICE,
            VolumeOneHelperFragment.AMAMBA_AHING, VolumeOneHelperFragment.MAIREN_MAIREN};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is the argument of the fragment just committed; the commit runs after onCreate,
        // so the page is built from this key.
        bundle.putString(VolumeOneHelperFragment.FRAGMENT_ID,
                RHYMES[Integer.parseInt(getIntent().getExtras().getString("RhymesNumber")) - 1]);
    }
}
