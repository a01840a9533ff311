/*
 * Looks up the collage fragment's two frame layouts in the inflated view and assigns them to its
 * fields; a missing id or a wrong view type makes Butter Knife's required lookup throw.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;

public class BaseCollageFragment_ViewBinding implements Unbinder {

    public BaseCollageFragment_ViewBinding(BaseCollageFragment target, View source) {
        target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frameLayoutCollage, "field 'frameLayoutCollage'", FrameLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }
}
