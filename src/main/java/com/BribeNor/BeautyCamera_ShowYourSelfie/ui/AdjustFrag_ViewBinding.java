/*
 * Connects AdjustFrag's view fields to the inflated layout by id and sends clicks on reset, back
 * and done to its onClick. unbind undoes this. It must run after inflation and before the fragment
 * uses any bound field. Each of the three clickable views is kept in a field so unbind can remove
 * its listener.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.support.design.widget.TabLayout;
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

public class AdjustFrag_ViewBinding implements Unbinder {
    private AdjustFrag target;

    /**
     * Kept only so unbind can remove the listener from each clickable view.
     */
    private View ivResetView;
    private View fabBackView;
    private View fabDoneView;

    public AdjustFrag_ViewBinding(final AdjustFrag target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a missing view fails at
        // bind time rather than later with a null.
        target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
        target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
        // tabLayout comes from the id tlBottomLayout, so renaming either one needs this line
        // changed.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);

        view = Utils.findRequiredView(source, R.id.ivReset, "field 'ivReset' and method 'onClick'");
        target.ivReset = Utils.castView(view,
                R.id.ivReset, "field 'ivReset'", ImageView.class);
        ivResetView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. This also stops a double tap on
        // back or done from asking for a second save before the progress indicator shows.
        ivResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        target.fabBack = Utils.castView(view,
                R.id.fabBack, "field 'fabBack'", ImageView.class);
        fabBackView = view;
        fabBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
        target.fabDone = Utils.castView(view,
                R.id.fabDone, "field 'fabDone'", ImageView.class);
        fabDoneView = view;
        fabDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    /**
     * A second call throws because target is cleared on the first. Nulling each field afterwards
     * means any use of the views after unbind fails with a null reference.
     */
    @Override
    public void unbind() {
        AdjustFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flMain = null;
        target.ivMain = null;

        target.bottomToolbar = null;

        target.sbValue = null;

        target.tabLayout = null;

        target.ivReset = null;

        target.seekBarsCont = null;

        target.progressBar = null;

        target.ivCompare = null;

        target.fabBack = null;

        target.fabDone = null;

        target.tvTitle = null;


        // Removing the listeners keeps the views from calling back into a fragment whose fields
        // are now null.
        ivResetView.setOnClickListener(null);
        ivResetView = null;

        fabBackView.setOnClickListener(null);
        fabBackView = null;

        fabDoneView.setOnClickListener(null);
        fabDoneView = null;
    }
}
