/*
 * Binds PhotoGridFrag's bottomLayout to the R.id.bottomLayout view after the base class binds its
 * own fields, and fails if that view is absent.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.practical.truth.expression.R;

public class PhotoGridFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
    private PhotoGridFrag target;

    public PhotoGridFrag_ViewBinding(PhotoGridFrag target, View source) {
        super(target, source);

        this.target = target;

        target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    }
}
