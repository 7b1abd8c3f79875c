package com.dorvonix.manipurirhymes.RhymesVolumeOne;

import com.dorvonix.manipurirhymes.utils.VolumeOneHelperFragment;

/**
 * Base of every rhyme page that VolumeOneHelperFragmentFactory builds. Each page writes its own
 * layout, neighbours and lifecycle handling.
 */
public abstract class AbstractVolumeOne implements VolumeOneHelperFragment {

    /**
     * The pages name their rhyme's sound file where they play it, so none is given here.
     */
    @Override
    public String getSoundFileName() {
        return null;
    }
}
