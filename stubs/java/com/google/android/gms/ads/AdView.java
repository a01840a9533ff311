// Stand-in for Google Mobile Ads' AdView, written for this project: a banner that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever served, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
