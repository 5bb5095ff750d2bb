/*
 * Builds the JSON body that is posted when a promoted app is clicked, from the ad type and two
 * package names.
 */
package com.belraro.mylibrary.utility;

import android.app.Activity;

import com.belraro.mylibrary.backend.applicationDataApi.model.ApplicationData;

import org.json.JSONException;
import org.json.JSONObject;

public class Uitlity {

    /**
     * The body of a click-count post: the ad type, the host app's package and the clicked app's
     * package.
     */
    public static JSONObject getClickobj(int adtype, Activity activity, ApplicationData data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("adtype", adtype);
            obj.put("pkgname", activity.getPackageName());
            // If the package name is null, put removes the key instead of storing null, so
            // clickpkg is then absent from the body.
            obj.put("clickpkg", data.getPackageName());
        } catch (JSONException e) {
            // On a JSONException the keys already put remain, and the partial object is still
            // returned, never null.
            e.printStackTrace();
        }
        return obj;
    }
}
