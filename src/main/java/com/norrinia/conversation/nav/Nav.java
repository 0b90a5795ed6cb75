/*
 * Exposes strings returned by native methods of the "cipher" library, loaded when the class
 * initializes; fullUrl and fullPhrase put root() in front of url() or phrase().
 */
package com.norrinia.conversation.nav;

public class Nav {

    static {
        System.loadLibrary("cipher");
    }

    public native String k3y();

    public native String phrs();

    private native String url();

    private native String root();

    private native String phrase();

    public String fullUrl() {
        return root() + url();
    }

    public String fullPhrase() {
        return root() + phrase();
    }
}
