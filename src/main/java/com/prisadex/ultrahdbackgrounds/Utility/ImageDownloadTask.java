package com.prisadex.ultrahdbackgrounds.Utility;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.prisadex.ultrahdbackgrounds.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Saves one image URL under a folder on external storage while showing a progress dialog. It
 * reports the saved path to the listener, or as a toast when no listener is set; a failed
 * download leaves no file and is reported as an error toast.
 */
public class ImageDownloadTask extends AsyncTask<String, String, String> {
    private Activity activity;
    private String url = "";
    private int progress = 0;
    private long downloadedBytes = 0;
    private String fileName;
    private String folderPath;
    private MaterialDialog progressDialog;
    private DownloadListener listener;

    public ImageDownloadTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
        Log.i("DownloadFileFromURL", "Download URL: " + url);
    }

    /**
     * Before starting background thread
     * Show Progress Bar Dialog
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        String[] split = url.split("/");

        // The last path segment must be at least ten characters long, or substring throws.
        fileName = split[split.length - 1].substring(0, 10);


        // The part after "=s" is appended. For example, the segment "abcdefghijXYZ=s1080" gives
        // "abcdefghij1080". A segment without "=s" makes name[1] throw.
        String name[] = split[split.length - 1].split("=s");

        fileName = fileName + name[1];

        folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Ultra Hd Bakgrounds/";

        File file = new File(folderPath);
        if (!file.exists()) {
            if (file.mkdirs()) {

            }
            Log.d("DownloadFileFromURL", "Successfully created folders");
        }

        File image = new File(folderPath + fileName + ".jpg");

        // A file with the same name counts as already saved. Cancelling skips the download and
        // onPostExecute, so the path is reported here instead.
        if (image.exists()) {

            Log.d("DownloadFileFromURL", "Image already downloaded");
            cancel(true);
            if (listener != null) {
                listener.onDownloadFinished(folderPath + fileName + ".jpg");
            } else {
                Toast.makeText(activity, "Image Already saved at: " + folderPath + fileName + ".jpg", Toast.LENGTH_LONG).show();
            }
        } else {
            // A determinate bar with a maximum of 0; the sizes come from onProgressUpdate.
            progressDialog = new MaterialDialog.Builder(activity)
                    .title(R.string.progress_dialog)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Regular.ttf", "Roboto-Regular.ttf")
                    .content(R.string.please_wait)
                    .cancelable(false)
                    .progress(false, 0, true)
                    .show();

            progress = 0;
            downloadedBytes = 0;
        }
    }

    /**
     * Downloading file in background thread
     */

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            Log.i("DownloadFileFromURL", url);

            URL url_ = new URL(url);

            URLConnection connection = url_.openConnection();
            connection.connect();

            // This is -1 when the server sends no length.
            int fileSize = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(url_.openStream(),
                    8192);

            // Output stream
            output = new FileOutputStream(folderPath + fileName + ".jpg");

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;

                // Both values are sent as strings in bytes: first the total size, then the amount
                // received so far.
                publishProgress("" + fileSize,
                        "" + total);

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            return folderPath + fileName + ".jpg";

        } catch (Exception e) {
            Log.e("DownloadFileFromURL", "" + e.getMessage());
            // A partial file would later count as already saved.
            new File(folderPath + fileName + ".jpg").delete();
        } finally {
            // closed here too when the download failed
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    /**
     * Updating progress bar
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // Byte counts become KB by integer division, so 2097152 becomes 2048 and an unknown length
        // of -1 becomes 0.
        progressDialog.setMaxProgress(Integer.parseInt(progress[0])/1024);
        progressDialog.setProgress(Integer.parseInt(progress[1])/1024);
        progressDialog.setProgressNumberFormat((Integer.parseInt(progress[0])/1024) +" KB");
    }

    /**
     * After completing background task
     * Dismiss the progress dialog
     * **/
    @Override
    protected void onPostExecute(String savedPath) {
        // dismiss the dialog after the file was downloaded
        progressDialog.setProgressNumberFormat("Done");
        progressDialog.dismiss();
        if (savedPath == null) {
            Toast.makeText(this.activity, "Error while downloading image", Toast.LENGTH_LONG).show();
            return;
        }

        // The same path is built in onPreExecute and doInBackground.
        String imagePath = folderPath + fileName + ".jpg";

        if (listener != null) {
            listener.onDownloadFinished(imagePath);
        } else {
            Toast.makeText(this.activity, "Image stored at :" + imagePath, Toast.LENGTH_LONG).show();
        }
    }
}
