// Stand-in for Google Mobile Ads' VideoController, written for this project; only a filled
// native ad has one, and the stand-in ads never fill.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    /** hasVideoContent */
    public abstract boolean d();

    /** getPlaybackState; 1 is playing. */
    public abstract int c();

    /** pause */
    public abstract void b();

    public abstract static class VideoLifecycleCallbacks {
        /** onVideoEnd */
        public void a() {
        }
    }
}
