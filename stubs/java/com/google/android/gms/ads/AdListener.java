// Stand-in for Google Mobile Ads' AdListener, written for this project; the ads never fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
