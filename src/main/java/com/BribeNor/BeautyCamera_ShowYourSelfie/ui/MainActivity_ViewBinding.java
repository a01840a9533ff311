/*
 * Finds the toolbar, the ad banner and the content view in the activity's layout and assigns them
 * to MainActivity's fields. If any view is missing or of the wrong type, binding fails with an
 * exception that names the field.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.practical.truth.expression.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        // parentView receives the view with id content_main.
        target.parentView = Utils.findRequiredView(source, R.id.content_main, "field 'parentView'");
    }

}
