/*
 * Adapts Volley's success and error callbacks for a single GetRemoteData, turning either outcome
 * into a string plus a status flag for sendResult.
 */
package com.belraro.mylibrary.utility;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RemoteDataListener<T> implements Response.Listener<T>, Response.ErrorListener {
    final GetRemoteData remoteData;

    RemoteDataListener(GetRemoteData remoteData) {
        this.remoteData = remoteData;
    }

    @Override
    public void onResponse(T response) {
        // toString serves both request kinds: a String body passes unchanged, and a JSONObject
        // prints as compact JSON.
        remoteData.sendResult(response.toString(), 1);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        remoteData.sendResult(error.toString(), 0);
    }
}
