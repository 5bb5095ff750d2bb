/*
 * Cancelling the interstitial dialog always finishes the host activity, with no finishApp check.
 */
package com.belraro.mylibrary.view;

import android.content.DialogInterface;

class InterstialCancelListener implements DialogInterface.OnCancelListener {
    final InterstialView interstial;

    InterstialCancelListener(InterstialView interstial) {
        this.interstial = interstial;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        interstial.mActivity.finish();
    }
}
