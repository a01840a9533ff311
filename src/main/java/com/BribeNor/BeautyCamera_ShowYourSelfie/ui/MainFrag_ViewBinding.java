/*
 * Adds MainFrag's click bindings on top of those bound by PhotoGridFrag_ViewBinding. Each of the
 * four buttons forwards to MainFrag.onClick through ButterKnife's DebouncingOnClickListener, which
 * drops a click that arrives too soon after another. Every button is required, and a missing id
 * throws during binding.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.practical.truth.expression.R;

public class MainFrag_ViewBinding extends PhotoGridFrag_ViewBinding {
    private MainFrag target;

    private View viewGoToMain;
    private View viewGoToShare;
    private View viewBack;
    private View viewSave;

    public MainFrag_ViewBinding(final MainFrag target, View source) {
        // The parent binding runs first, so inherited fields such as the photo frame are set
        // before these listeners exist.
        super(target, source);

        this.target = target;

        View view;
        // This is the only button whose view is also assigned to a MainFrag field, ivGoToMain. The
        // other three are kept only in this binding.
        view = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
        target.ivGoToMain = view;
        viewGoToMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivGoToShare, "method 'onClick'");
        viewGoToShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivSave, "method 'onClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

}
