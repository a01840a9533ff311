// Stand-in for Google Mobile Ads' VideoOptions, written for this project; no video ad ever plays.
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean startMuted;

    VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** getStartMuted */
    public boolean b() {
        return startMuted;
    }

    /** getCustomControlsRequested */
    public boolean c() {
        return false;
    }

    public static class Builder {
        private boolean startMuted = true;

        /** setStartMuted */
        public Builder a(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /** build */
        public VideoOptions a() {
            return new VideoOptions(startMuted);
        }
    }
}
