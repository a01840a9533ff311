// Stand-in for Google Mobile Ads' AdListener, written for this project; the ads never fill, so
// onAdClosed is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
