// Stand-in for Google Mobile Ads' UnifiedNativeAd, written for this project; the stand-in loader
// never delivers one.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd {
    /** headline */
    public abstract String a();

    /** images */
    public abstract List<NativeAd.Image> b();

    /** body */
    public abstract String c();

    /** icon */
    public abstract NativeAd.Image d();

    /** call to action */
    public abstract String e();

    /** advertiser */
    public abstract String f();

    /** star rating */
    public abstract Double g();

    /** store */
    public abstract String h();

    /** price */
    public abstract String i();

    public abstract VideoController j();

    /** destroy */
    public abstract void k();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
