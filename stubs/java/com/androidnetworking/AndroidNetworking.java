// Stand-in for Fast Android Networking's AndroidNetworking entry point (not served) as
// TranslationRepository and SplashActivity call it. Needs no initialisation.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static void cancel(Object tag) {
        ANRequest.cancel(tag, false);
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    public static void cancelAll() {
        ANRequest.cancel(null, true);
    }

    public static void forceCancelAll() {
        ANRequest.cancel(null, true);
    }
}
