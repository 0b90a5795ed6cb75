// Stand-in for Fast Android Networking's ANError (not served): the failure the networking stand-in
// (AndroidNetworking, ANRequest) hands to a listener.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
