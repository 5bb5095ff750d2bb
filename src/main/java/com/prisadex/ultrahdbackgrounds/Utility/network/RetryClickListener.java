package com.prisadex.ultrahdbackgrounds.Utility.network;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the no-connection dialog, starts a fresh GET task for the same URL and callback, then
 * calls onRequestStarted.
 */
class RetryClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RequestTask task;

    RetryClickListener(RequestTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new RequestTask(task.context, task.callback, task.url,"GET","").execute();
        task.callback.onRequestStarted();
    }

}
