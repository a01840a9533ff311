/*
 * Looks up each bound DoneFrag view in the inflated layout and stores it on the fragment. It fails
 * at construction if a required id is missing or has the wrong type. Every click listener is a
 * ButterKnife DebouncingOnClickListener that forwards to the fragment. The constructor sets
 * everything up once per inflated view, and unbind may run only once afterwards.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;

/**
 * Wires DoneFrag to its views. fabBack and fabDone route to onClickAction, and every other
 * clickable routes to onClick, which dispatches on the view id. unbind() undoes all of this.
 */
public class DoneFrag_ViewBinding  implements Unbinder {
    /**
     * Set to null by unbind and used as the guard against a second unbind.
     */
    private DoneFrag target;
    /**
     * These fields hold each clickable view only so unbind can detach its listener. The share and
     * rating views have no matching field on the fragment.
     */
    private View fabBackView;
    private View fabDoneView;
    private View rateClickView;
    private View shareView;
    private View shareInstaView;
    private View shareWhatsappView;
    private View shareFacebookView;
    private View shareTwitterView;
    private View badView;
    private View goodView;
    private View excellentView;

    /**
     * Each view that has a click handler is also kept in a field here, so unbind() can remove its
     * listener later.
     */
    public DoneFrag_ViewBinding(final DoneFrag target, View source) {
        this.target = target;

        // Reused as a temporary for each view that needs a listener, or both a field and a
        // listener.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view can't be cast. The quoted
        // text names the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
        // A view that needs both a field and a listener is found once with findRequiredView, then
        // cast with castView.
        view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClickAction'");
        target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
        fabBackView = view;
        // ButterKnife's debouncing listener ignores further debounced clicks until the main thread
        // has posted its re-enable. A double tap in the same frame therefore runs the handler
        // once.
        fabBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClickAction'");
        target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
        fabDoneView = view;
        fabDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAction(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.moreAppsLayout = Utils.findRequiredViewAsType(source, R.id.moreAppsLayout, "field 'moreAppsLayout'", LinearLayout.class);
        target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
        target.appList = Utils.findRequiredViewAsType(source, R.id.appList, "field 'appList'", RecyclerView.class);
        target.badImage = Utils.findRequiredViewAsType(source, R.id.badImage, "field 'badImage'", ImageView.class);
        target.goodImage = Utils.findRequiredViewAsType(source, R.id.goodImage, "field 'goodImage'", ImageView.class);
        target.excellentImage = Utils.findRequiredViewAsType(source, R.id.excellentImage, "field 'excellentImage'", ImageView.class);
        target.badText = Utils.findRequiredViewAsType(source, R.id.badText, "field 'badText'", TextView.class);
        target.goodText = Utils.findRequiredViewAsType(source, R.id.goodText, "field 'goodText'", TextView.class);
        target.excellentText = Utils.findRequiredViewAsType(source, R.id.excellentText, "field 'excellentText'", TextView.class);
        target.information1 = Utils.findRequiredViewAsType(source, R.id.information1, "field 'information1'", TextView.class);
        target.information2 = Utils.findRequiredViewAsType(source, R.id.information2, "field 'information2'", TextView.class);
        // The layout id is rateimage in lower case while the field is rateImage. The quoted text
        // names the field.
        target.rateImage = Utils.findRequiredViewAsType(source, R.id.rateimage, "field 'rateImage'", ImageView.class);
        target.rateText = Utils.findRequiredViewAsType(source, R.id.rateText, "field 'rateText'", TextView.class);
        // rateClick is both the rateclick field and a trigger for onClick.
        view = Utils.findRequiredView(source, R.id.rateClick, "field 'rateclick' and method 'onClick'");
        target.rateclick = Utils.castView(view, R.id.rateClick, "field 'rateclick'", LinearLayout.class);
        rateClickView = view;
        rateClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The share views are bound to the method only, so the fragment keeps no reference to
        // them.
        view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
        shareView = view;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
        shareInstaView = view;
        shareInstaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
        shareWhatsappView = view;
        shareWhatsappView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
        shareFacebookView = view;
        shareFacebookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
        shareTwitterView = view;
        shareTwitterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The bad, good and excellent faces are clicked through these ids. badImage and the other
        // face images are separate views bound above.
        view = Utils.findRequiredView(source, R.id.bad, "method 'onClick'");
        badView = view;
        badView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.good, "method 'onClick'");
        goodView = view;
        goodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.excellent, "method 'onClick'");
        excellentView = view;
        excellentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the fragment's references are
        // dropped.
        DoneFrag target = this.target;
        // A second unbind call throws here instead of acting twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, each bound field on the fragment is null, so fragment code that runs later
        // and touches these views would throw.
        target.imageView = null;
        target.parent = null;
        target.fabBack = null;
        target.fabDone = null;
        target.tvTitle = null;
        target.moreAppsLayout = null;
        target.feedbackLayout = null;
        target.appList = null;
        target.badImage = null;
        target.goodImage = null;
        target.excellentImage = null;
        target.badText = null;
        target.goodText = null;
        target.excellentText = null;
        target.information1 = null;
        target.information2 = null;
        target.rateImage = null;
        target.rateText = null;
        target.rateclick = null;

        // Each listener is removed before its field is cleared. Once the field is null, this class
        // can no longer reach the view to detach it.
        fabBackView.setOnClickListener(null);
        fabBackView = null;
        fabDoneView.setOnClickListener(null);
        fabDoneView = null;
        rateClickView.setOnClickListener(null);
        rateClickView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        shareInstaView.setOnClickListener(null);
        shareInstaView = null;
        shareWhatsappView.setOnClickListener(null);
        shareWhatsappView = null;
        shareFacebookView.setOnClickListener(null);
        shareFacebookView = null;
        shareTwitterView.setOnClickListener(null);
        shareTwitterView = null;
        badView.setOnClickListener(null);
        badView = null;
        goodView.setOnClickListener(null);
        goodView = null;
        excellentView.setOnClickListener(null);
        excellentView = null;
    }
}
