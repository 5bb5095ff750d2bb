/*
 * Receives the full path of an image once it is saved or found already saved.
 */
package com.prisadex.ultrahdbackgrounds.Utility;

public interface DownloadListener {
    void onDownloadFinished(String imagePath);
}
