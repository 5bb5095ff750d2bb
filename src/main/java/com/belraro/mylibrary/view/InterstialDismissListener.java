/*
 * The close button dismisses the dialog only while it is showing, and then finishes the host
 * activity only if finishApp is set.
 */
package com.belraro.mylibrary.view;

import android.view.View;

class InterstialDismissListener implements View.OnClickListener {
    final InterstialView interstial;

    InterstialDismissListener(InterstialView interstial) {
        this.interstial = interstial;
    }

    @Override
    public void onClick(View view) {
        if (interstial.dialog.isShowing()) {
            interstial.dialog.dismiss();
            if (interstial.finishApp)
                interstial.mActivity.finish();
        }

    }
}
