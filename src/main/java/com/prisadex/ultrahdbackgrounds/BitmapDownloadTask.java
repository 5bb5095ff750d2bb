/*
 * Downloads one image at a given pixel size off the main thread, then either offers it as a
 * wallpaper or shares it. onPreExecute shows a blocking progress dialog stored on the activity.
 * doInBackground fetches the bitmap through Glide into activity.downloadedBitmap. onPostExecute
 * dismisses the dialog and branches on action. The task and ImageActivity share progressDialog,
 * downloadedBitmap and imageView, so the activity holds both the dialog and the result.
 */
package com.prisadex.ultrahdbackgrounds;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

class BitmapDownloadTask extends AsyncTask<Void, Integer, Void> {
    final ImageActivity activity;
    final String imageUrl;
    final int imageWidth;
    final int imageHeight;
    final int action;

    BitmapDownloadTask(ImageActivity activity, String imageUrl, int imageWidth, int imageHeight, int action) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.action = action;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new Dialog(activity, R.style.AppTheme);
        activity.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.progressDialog.setContentView(R.layout.progress_layout);
        // Not cancelable, so the user cannot close it; only onPostExecute dismisses it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // get() blocks this worker thread until Glide finishes. Either caught exception leaves
            // downloadedBitmap as it was.
            activity.downloadedBitmap = Glide.with(activity).load(imageUrl)
                    .asBitmap().into(imageWidth, imageHeight).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.progressDialog.dismiss();
        if (activity.downloadedBitmap != null) {
            // Action 1 is the wallpaper path; any other value is treated as share.
            if (action == 1) { // Set Wallpaper
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(activity.bitmapToUri(activity, activity.downloadedBitmap), "image/*");
                intent.putExtra("jpg", "image/*");
                // Uses request code 1, which onActivityResult does not act on.
                activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.set_as)), 1);

            } else { // Share Image
                // setImageBitmap gives the view a BitmapDrawable, which is the type shareImage
                // casts the drawable to.
                activity.imageView.setImageBitmap(activity.downloadedBitmap);
                activity.shareImage();
            }
        } else {
            Toast.makeText(activity, "Error while downloading image", Toast.LENGTH_LONG).show();
        }
    }
}
