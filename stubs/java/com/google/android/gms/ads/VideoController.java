// Stand-in for Google Mobile Ads' VideoController, written for this project; only a filled
// native ad has one, and the stand-in ads never fill.
package com.google.android.gms.ads;

public abstract class VideoController {
    public static final int PLAYBACK_STATE_PLAYING = 1;

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract int getPlaybackState();

    public abstract void pause();

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
