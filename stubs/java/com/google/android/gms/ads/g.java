// Stand-in for Google Mobile Ads' InterstitialAd, written for this project: never loaded, so
// never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
    }

    /** loadAd: never fills. */
    public void a(c_2 request) {
    }

    /** setAdListener */
    public void a(a_2 listener) {
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** show */
    public void b() {
    }
}
