/*
 * An AsyncTask that reads a URL's body as a single string and reports the outcome through
 * RequestListener. onPreExecute checks connectivity on the main thread; when offline, it cancels
 * the task, reports error 0 and shows a retry dialog whose RetryClickListener receives this task.
 * Otherwise doInBackground opens the connection, readStream collects the body, and onPostExecute
 * reports success or error 2.
 */
package com.prisadex.ultrahdbackgrounds.Utility.network;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;

import com.prisadex.ultrahdbackgrounds.R;
import com.prisadex.ultrahdbackgrounds.Utility.ScreenSize;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL on a background thread. The callback always gets onRequestPending first, then either
 * onRequestCompleted with the body or onRequestFailed.
 */
public class RequestTask extends AsyncTask<Void, Void, String> {
    RequestListener callback;
    String url;
    Context context;
    private String requestMethod;
    private String payload;

    public RequestTask(Context context, RequestListener callback, String url,String requestMethod,String payload) {
        this.context = context;
        this.callback = callback;
        // The system property "api.root" (such as a local stand-in server) replaces the URL's
        // scheme and host; unset, the URL stays as given.
        String apiRoot = System.getProperty("api.root");
        this.url = apiRoot == null ? url : url.replaceFirst("^https?://[^/]+", apiRoot);
        this.requestMethod = requestMethod;
        this.payload = payload;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Always sent first, so a listener can prepare its UI before learning the outcome.
        callback.onRequestPending();
        if (!ScreenSize.isNetworkAvailable(context)) {
            // Once cancelled, onPostExecute never runs, so error 0 is reported here. A full-screen
            // dialog then offers a retry.
            cancel(true);
            callback.onRequestFailed(0, "Please check your internet connection and try again!!", url);
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawableResource(R.color.black_overlay);
            dialog.setContentView(R.layout.dialog_no_connection);
            dialog.show();

            // The dialog_no_connection layout must contain a Button with the id retry, or the
            // listener setup below fails.
            Button retry = (Button) dialog.findViewById(R.id.retry);

            // A retry needs a new task, because an AsyncTask can execute only once.
            retry.setOnClickListener(new RetryClickListener(this, dialog));

        }

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Error 2 covers both an empty body and a failed request, since doInBackground returns ""
        // after an IOException.
        if (s != null && !s.isEmpty()) {
            // Any non-empty body counts as success. Responses with status 400 or above never reach
            // here as text, because getInputStream throws for them.
            callback.onRequestCompleted(s);
        } else {
            callback.onRequestFailed(2, "Empty Response", url);
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onCancelled(String s) {
        // After the cancel in onPreExecute, this runs in place of onPostExecute and does nothing,
        // so no second failure follows error 0.
        super.onCancelled(s);

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection urlConnection;
        String result = "";
        try {
            URL url = new URL(this.url);
            // openConnection does not send anything yet. No method is set, so the request is a
            // plain GET.
            urlConnection = (HttpURLConnection) url.openConnection();


            // This call sends the request and reads the status. An IOException here, a status of
            // 400 or above included, skips readStream.
            InputStream is = urlConnection.getInputStream();
            result = readStream(is);
        } catch (IOException e) {
            // Any IOException, a malformed URL included, leaves result empty, so onPostExecute
            // reports error 2.
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Lines are joined without line breaks, so "a\nb" becomes "ab".
     */
    private String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        String response = "";
        try {
            // With no charset given, InputStreamReader uses the platform default, which is UTF-8
            // on Android.
            reader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                response += line;
            }
        } catch (Throwable readerException) {
            // A body cut off counts as no body.
            response = "";
        } finally {
            // Closing the reader also closes the underlying stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }
}
