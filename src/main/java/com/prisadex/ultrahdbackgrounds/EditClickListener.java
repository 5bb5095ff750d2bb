package com.prisadex.ultrahdbackgrounds;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

class EditClickListener implements View.OnClickListener {
    final ImageActivity activity;

    EditClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Needs the stored view to hold a loaded image of the Glide type cast here. The view is
        // the one last reported to onImageLoaded.
        Bitmap bitamp = ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_EDIT);
        intent.setDataAndType(activity.bitmapToUri(activity, bitamp), "image/*");
        // Request code 2 is the one onActivityResult treats as an edit result.
        activity.startActivityForResult(Intent.createChooser(intent, "Edit Image"), 2);
    }
}
