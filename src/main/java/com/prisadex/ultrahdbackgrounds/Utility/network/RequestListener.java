/*
 * Callbacks that a RequestTask makes on the main thread to report each stage of a fetch.
 */
package com.prisadex.ultrahdbackgrounds.Utility.network;

public interface RequestListener {
    /**
     * Sent before the connectivity check, even when the device turns out to be offline.
     */
    void onRequestPending();


    /**
     * Code 0 means no connection; code 2 means an empty or failed response.
     */
    void onRequestFailed(int errorCode, String errorMsg, String url);

    void onRequestCompleted(String result);

    void onRequestStarted();
}
