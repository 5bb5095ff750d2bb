/*
 * Despite its name, the only check here is whether the network is reachable. RequestTask runs it
 * before each fetch.
 */
package com.prisadex.ultrahdbackgrounds.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection facts read from a Context.
 */
public class ScreenSize {

    /**
     * True when the active network is connected; false with no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting reports false, as it cannot carry data yet.
        return info != null && info.isConnected();
    }
}
