/*
 * Stand-in for the in-app billing helper, which no registry serves. Billing is not rebuilt here:
 * setup always reports that billing is unavailable, and no activity result is claimed, so every
 * result reaches the calling activity's own branch.
 */
package com.dorvonix.manipurirhymes.util;

import android.content.Context;
import android.content.Intent;

public class IabHelper {
    /** Response code of a setup that found no billing service. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** No billing service is bound here, so there is no connection to let go. */
    public void dispose() {
    }
}
