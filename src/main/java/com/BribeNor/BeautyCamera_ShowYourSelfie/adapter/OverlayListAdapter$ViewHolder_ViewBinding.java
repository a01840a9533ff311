/*
 * Links an OverlayListAdapter.ViewHolder to its row view with ButterKnife. It assigns the image,
 * selector and container fields from the inflated layout and forwards container clicks, debounced,
 * to the holder's onClick. unbind clears the fields and the listener once and throws on a second
 * call.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;

public class OverlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OverlayListAdapter.ViewHolder target;

  private View clickView;

  public OverlayListAdapter$ViewHolder_ViewBinding(final OverlayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    // The container needs no cast because the field is a plain View.
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    // Kept so unbind can detach the listener after target is cleared.
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OverlayListAdapter.ViewHolder target = this.target;
    // target is nulled by the first unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
