/*
 * Connects an InterstitialActivity to its content view: the constructor stores progressBar and
 * imageView in the activity and sends clicks on imageView and cross to its onClick, and unbind
 * undoes this once, throwing IllegalStateException on a second call. The two View fields keep the
 * clickable views so unbind can clear their listeners.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;

public class InterstitialActivity_ViewBinding implements Unbinder {
  private InterstitialActivity target;

  private View imageClickView;

  private View crossView;

  public InterstitialActivity_ViewBinding(final InterstitialActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // imageView is looked up once: cast to ImageView for the activity's field and kept uncast as
    // imageClickView for listener removal.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cross, "method 'onClick'");
    crossView = view;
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
    InterstitialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.imageView = null;

    imageClickView.setOnClickListener(null);
    imageClickView = null;
    crossView.setOnClickListener(null);
    crossView = null;
  }
}
