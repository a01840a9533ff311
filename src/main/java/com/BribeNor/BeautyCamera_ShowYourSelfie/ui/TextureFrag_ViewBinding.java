/*
 * Assigns each of TextureFrag's bound fields to a view found by id in the inflated layout, and
 * routes clicks on fabBack and fabDone to TextureFrag.onClick. The constructor fails through Utils
 * when a required id is missing or has the wrong type, and the quoted description names the field
 * involved. unbind clears each field and both click listeners, and it may run only once.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

// Generated code from Butter Knife. Do not modify!
public class TextureFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private TextureFrag target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's field has been nulled.
   */
  private View viewFabBack;

  private View viewFabDone;

  public TextureFrag_ViewBinding(final TextureFrag target, View source) {
    this.target = target;

    View view;
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
    // The rvFilters field is bound to the view whose id is rvOverlay.
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvOverlay, "field 'rvFilters'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive while an earlier one
    // is being debounced, then forwards the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    viewFabDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbOpacity, "field 'sbValue'", StartPointSeekBar.class);
  }

  @Override
  public void unbind() {
    TextureFrag target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.ivMain = null;
    target.ivOverlay = null;
    target.bottomToolbar = null;
    target.rvFilters = null;
    target.progressBar = null;
    target.ivCompare = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.sbValue = null;

    // Listeners are removed through the saved views, because the fragment's fields were already
    // nulled above.
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
  }
}
