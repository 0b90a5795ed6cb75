// Stand-in for the Mobile Ads SDK's VideoOptions and Builder as HomeActivity calls them (not
// served): holds nothing.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
