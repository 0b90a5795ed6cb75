// Stand-in for Fast Android Networking's DownloadListener (not served); both callbacks are called on
// the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
