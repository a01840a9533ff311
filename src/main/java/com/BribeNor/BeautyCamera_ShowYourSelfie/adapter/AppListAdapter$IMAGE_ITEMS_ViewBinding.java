/*
 * Wires an AppListAdapter.IMAGE_ITEMS holder to its item layout through ButterKnife. The
 * constructor finds the image, cover and label views inside the inflated row, stores them in the
 * holder's fields, and makes the cover forward clicks to the holder's onClick. unbind reverses
 * this once, nulling the fields and removing the listener, and fails on any later call.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;

public class AppListAdapter$IMAGE_ITEMS_ViewBinding implements Unbinder {
  private AppListAdapter.IMAGE_ITEMS target;

  private View clickView;

  public AppListAdapter$IMAGE_ITEMS_ViewBinding(final AppListAdapter.IMAGE_ITEMS target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_water_fame_item, "field 'imageView'", ImageView.class);
    // The cover view is both stored as a field and used as the click source, so it is looked up
    // once and then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.iv_frame_cover, "field 'ivFameCover' and method 'onClick'");
    target.ivFameCover = Utils.castView(view, R.id.iv_frame_cover, "field 'ivFameCover'", LinearLayout.class);
    // Kept so unbind can still detach the listener after target has been cleared.
    clickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one before it can
    // reach the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    AppListAdapter.IMAGE_ITEMS target = this.target;
    // A second unbind reaches this check because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ivFameCover = null;
    target.text = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
