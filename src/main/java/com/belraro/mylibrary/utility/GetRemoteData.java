/*
 * Runs one Volley request and announces its outcome as an in-process broadcast instead of a direct
 * callback. The constructor fixes the context, the possibly rewritten URL and the action.
 * FeatchRemoteData or PostRemoteData then queues the request with a RemoteDataListener, which
 * routes both success and failure back into sendResult. Receivers registered for the action read
 * the extras to learn the result.
 */
package com.belraro.mylibrary.utility;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Sends one request through Volley and broadcasts the answer on the given action, with the extras
 * "response" (the body, or the error) and "status" (1 = ok, 0 = failed).
 */
public class GetRemoteData {
    Context context;
    String url;
    String action;

    public GetRemoteData(Context context, String url, String action) {
        this.context = context;
        // The system property "api.root" (such as a local stand-in server) replaces the URL's
        // scheme and host; unset, the URL stays as given.
        String apiRoot = System.getProperty("api.root");
        this.url = apiRoot == null ? url : url.replaceFirst("^https?://[^/]+", apiRoot);
        this.action = action;
    }

    /**
     * The body string is delivered on the main thread to RemoteDataListener, which broadcasts it.
     * Each call builds a new request queue for this one request.
     */
    public void FeatchRemoteData() {
        RemoteDataListener<String> listener = new RemoteDataListener<>(this);
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, listener, listener));
    }

    /**
     * The reply is parsed as a JSONObject, so a non-JSON body arrives as an error broadcast with
     * status 0 rather than as a response.
     */
    public void PostRemoteData(JSONObject obj) {
        RemoteDataListener<JSONObject> listener = new RemoteDataListener<>(this);
        Volley.newRequestQueue(context).add(new JsonObjectRequest(Request.Method.POST, url, obj, listener, listener));
    }

    /**
     * The broadcast stays inside this app, and one sent with no registered receiver is simply
     * dropped. A caller must therefore register for action before starting the fetch.
     */
    void sendResult(String response, int status) {
        Intent intent = new Intent(action);
        intent.putExtra("response", response);
        intent.putExtra("status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
