// Stand-in for Google Mobile Ads' NativeAd, written for this project; the stand-in ads never fill.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
