package com.prisadex.ultrahdbackgrounds.Utility.network;

public interface NetworkCallback {
    void onLoading();


    /**
     * Code 0 means no connection; code 2 means an empty or failed response.
     */
    void onError(int errorCode, String errorMsg, String url);

    void onSuccess(String result);

    void onRetry();
}
