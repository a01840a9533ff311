/*
 * Fills CameraFrag's view fields from the inflated layout, then gives each clickable id the same
 * listener, which hands the clicked view to the fragment's onClick. Every lookup goes through
 * Butter Knife's required-view helpers, so the binding either finds each view or fails. The
 * description string passed with a lookup only appears in the error when that view is missing.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.BeautyCamera_ShowYourSelfie.component.FocusView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.practical.truth.expression.R;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.CameraGLSurfaceViewWithTexture;

/**
 * Binds CameraFrag's views and sends the clicks of its buttons to CameraFrag.onClick.
 */
public class CameraFrag_ViewBinding implements Unbinder {

    /**
     * Because every lookup is required, a missing id throws partway through. Fields assigned
     * before it stay set, and no click listener is attached.
     */
    public CameraFrag_ViewBinding(final CameraFrag target, View source) {
        // One DebouncingOnClickListener serves all the buttons. Butter Knife's debouncing drops a
        // click that arrives before the previous one has been released on the main thread, so two
        // quick taps on any buttons run onClick once.
        View.OnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };

        // ivCapture, ivFilter, contFilter, slideUp, slideDown, contCapture, contFrames and
        // contBeauty are fetched as plain View with no type check. Every other field must be of
        // its stated class, or the lookup throws.
        target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture' and method 'onClick'");
        target.ivRandom = Utils.findRequiredViewAsType(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'", ImageView.class);
        target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
        target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
        target.ivFilter = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
        target.ivFrames = Utils.findRequiredViewAsType(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'", ImageView.class);
        target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
        target.slideUp = Utils.findRequiredView(source, R.id.slideUp, "field 'slideUp'");
        target.slideDown = Utils.findRequiredView(source, R.id.slideDown, "field 'slideDown'");
        target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
        target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", ImageView.class);
        target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
        target.ivFlash = Utils.findRequiredViewAsType(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'", ImageView.class);
        target.contBeauty = Utils.findRequiredView(source, R.id.contBeauty, "field 'contBeauty'");
        target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
        target.ivVignette = Utils.findRequiredViewAsType(source, R.id.ivVignette, "field 'ivVignette' and method 'onClick'", ImageView.class);
        target.ivTouchCapture = Utils.findRequiredViewAsType(source, R.id.ivTouchCapture, "field 'ivTouchCapture' and method 'onClick'", ImageView.class);
        target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'", ImageView.class);
        target.ivTimer = Utils.findRequiredViewAsType(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", TextView.class);
        target.rgBeauty = Utils.findRequiredViewAsType(source, R.id.rgBeauty, "field 'rgBeauty'", RadioGroup.class);
        target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.mCameraView, "field 'mCameraView'", CameraGLSurfaceViewWithTexture.class);
        target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);

        // Every id CameraFrag.onClick handles.
        int[] clickIds = {R.id.ivSwitchCamera, R.id.ivTouchCapture, R.id.ivGallery, R.id.ivCapture, R.id.ivBack,
                R.id.ivFlash, R.id.ivFilter, R.id.ivFrames, R.id.ivBeauty, R.id.ivRandom, R.id.ivTimer,
                R.id.ivVignette, R.id.ivBlur, R.id.ivCloseFilter, R.id.ivCloseFrames};
        // Ids that were already bound as fields above are looked up again, which returns the same
        // view. ivSwitchCamera, ivGallery, ivBack, ivBeauty, ivCloseFilter and ivCloseFrames have
        // no field and are only wired for clicks. A button only reaches onClick if its id is in
        // clickIds.
        for (int id : clickIds)
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(click);
    }
}
