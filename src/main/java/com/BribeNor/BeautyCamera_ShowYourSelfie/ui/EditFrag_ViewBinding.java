/*
 * Connects an EditFrag to its inflated layout: the constructor looks up each required view by id,
 * stores it in the fragment's fields, and routes clicks on seven views to the fragment's single
 * onClick method. The View fields of this class keep only the views that got a click listener, so
 * unbind can detach those listeners later. unbind may run once; a second call throws
 * IllegalStateException. After unbind the fragment's view fields are null, so fragment code that
 * reads them must not run past that point.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; a null value here is how unbind detects that bindings were
   * already released.
   */
  private EditFrag target;

  /**
   * Each view that received a click listener is kept in one of these fields so unbind can remove
   * that listener; views bound only as fields need no such record.
   */
  private View fabBackView;

  private View fabDoneView;

  private View cropView;

  private View textureOverlayView;

  private View effectsView;

  private View sendButtonView;

  private View detailsView;

  public EditFrag_ViewBinding(final EditFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // absent from source, so a layout missing any of these ids fails here instead of leaving a
    // null field.
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottomTools, "field 'bottomTools'", HorizontalScrollView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    // fabBack is both a field and a click target, so the view is found once, cast to ImageView for
    // the fragment's field, and kept uncast in fabBackView for listener removal.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap reaches
    // onClick once; every bound view forwards to the same onClick, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivTextureOver = Utils.findRequiredViewAsType(source, R.id.ivTextureOver, "field 'ivTextureOver'", ImageView.class);
    target.ivLightsOver = Utils.findRequiredViewAsType(source, R.id.ivLightsOver, "field 'ivLightsOver'", ImageView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    target.flSub = Utils.findRequiredView(source, R.id.flSub, "field 'flSub'");
    // crop, textureOverlay, effects, adjust and details have no field on the fragment; only a
    // listener is attached and the view is kept here.
    view = Utils.findRequiredView(source, R.id.crop, "method 'onClick'");
    cropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textureOverlay, "method 'onClick'");
    textureOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effects, "method 'onClick'");
    effectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id adjust is stored as sendButtonView, and unbind clears it under that name.
    view = Utils.findRequiredView(source, R.id.adjust, "method 'onClick'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details, "method 'onClick'");
    detailsView = view;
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
    EditFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.ivMain = null;
    target.progressBar = null;
    target.ivCompare = null;
    target.seekBarsCont = null;
    target.bottomTools = null;
    target.rvFilters = null;
    target.sbValue = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.ivTextureOver = null;
    target.ivLightsOver = null;
    target.ivOverlay = null;
    target.flSub = null;

    // Each anonymous listener captured the fragment, so clearing them stops these views from
    // keeping the fragment reachable after unbind.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    cropView.setOnClickListener(null);
    cropView = null;
    textureOverlayView.setOnClickListener(null);
    textureOverlayView = null;
    effectsView.setOnClickListener(null);
    effectsView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
