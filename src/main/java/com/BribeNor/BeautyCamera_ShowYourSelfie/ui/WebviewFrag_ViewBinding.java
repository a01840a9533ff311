/*
 * Binds the web view, message and progress bar fields to views found by id, failing at bind time
 * if any is missing or has the wrong type. unbind sets all three fields back to null.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;

// Generated code from Butter Knife. Do not modify!
public class WebviewFrag_ViewBinding implements Unbinder {
  private WebviewFrag target;

  public WebviewFrag_ViewBinding(WebviewFrag target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tvNoInternet, "field 'tvNoInternet'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebviewFrag target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvNoInternet = null;
    target.progressBar = null;
  }
}
