// Stand-in for the speech library PracticeActivity sets up (not served): plain; it listens to
// nothing.
package net.gotev.speech;

import android.content.Context;

import java.util.Locale;

public class Speech {
    private static Speech instance;

    public static Speech init(Context context, String callingPackage) {
        if (instance == null) instance = new Speech();
        return instance;
    }

    public static Speech getInstance() {
        if (instance == null) throw new IllegalStateException("Speech.init was not called");
        return instance;
    }

    public Speech setLocale(Locale locale) {
        return this;
    }

    public Speech setStopListeningAfterInactivity(long milliseconds) {
        return this;
    }

    public void shutdown() {
        instance = null;
    }
}
