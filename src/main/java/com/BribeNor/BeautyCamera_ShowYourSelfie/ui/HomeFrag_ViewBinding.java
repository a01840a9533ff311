/*
 * Connects a HomeFrag to its layout: the constructor stores btnCamera and adView in the fragment
 * and routes clicks on btnCamera, btnEdit and txtPrivacyPolicy to the fragment's onClick, and
 * unbind reverses that once. Views with listeners are kept in this class's fields so their
 * listeners can be removed; a second unbind throws IllegalStateException.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.practical.truth.expression.R;

public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;

  private View btnCameraView;

  private View btnEditView;

  private View txtPrivacyPolicyView;

  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onClick'");
    // btnCamera is stored as a plain View, so no type check applies, unlike adView, which must be
    // an AdView.
    target.btnCamera = view;
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // btnEdit and txtPrivacyPolicy get listeners but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "method 'onClick'");
    txtPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCamera = null;
    target.adView = null;

    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    txtPrivacyPolicyView.setOnClickListener(null);
    txtPrivacyPolicyView = null;
  }
}
