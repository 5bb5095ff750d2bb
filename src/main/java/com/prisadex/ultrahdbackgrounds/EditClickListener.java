package com.prisadex.ultrahdbackgrounds;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

class EditClickListener implements View.OnClickListener {
    final ImageActivity activity;

    EditClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Needs the stored view to hold a loaded image: Glide's, or the plain bitmap a Share put
        // there. The view is the one last reported to onImageLoaded.
        Drawable shown = activity.imageView.getDrawable();
        Bitmap bitmap = shown instanceof BitmapDrawable
                ? ((BitmapDrawable) shown).getBitmap()
                : ((GlideBitmapDrawable) shown).getBitmap();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_EDIT);
        intent.setDataAndType(activity.bitmapToUri(activity, bitmap), "image/*");
        // Request code 2 is the one onActivityResult treats as an edit result.
        activity.startActivityForResult(Intent.createChooser(intent, "Edit Image"), 2);
    }
}
