/*
 * Runs a selfie camera screen that previews through a GL camera view using a chain of text
 * commands: beauty smoothing, then optional blur and vignette, then the chosen filter. The same
 * screen captures one or more photos into a frame layout. onCreate loads the filter list and the
 * first frame layout, and onViewCreated binds the views, list adapters and gesture handlers.
 * Capture runs startCapture, then an optional countdown, then takePicture, whose callback saves
 * each shot to a temp file and, once the layout's maxCount shots are held, hands the paths to
 * MainActivity. The string from buildFilterPrefix plus the filter config drives both the live
 * preview and the capture, while currentPanel, capturing, timerMode and capturedPaths gate which
 * actions respond.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.adapter.FilterListAdapter;
import com.BribeNor.BeautyCamera_ShowYourSelfie.adapter.LayoutDefAdapter;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterItems;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.EffectLoader;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterEffect;
import com.BribeNor.BeautyCamera_ShowYourSelfie.component.CameraTouchHandler;
import com.BribeNor.BeautyCamera_ShowYourSelfie.component.FocusView;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AnimationHelper;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.FeatureState;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.ImageManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.practical.truth.expression.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraGLSurfaceViewWithTexture;

/**
 * The fragment instance outlives its views: adapters, filter selection and the background thread
 * persist across onCreateView calls, while the bound views are replaced each time.
 */
public class CameraFrag extends Fragment {

    public static final String TAG = "CameraFrag";
    @BindView(R.id.ivCapture) View ivCapture;
    @BindView(R.id.ivRandom) ImageView ivRandom;
    @BindView(R.id.ivFrameNumber) ImageView ivFrameNumber;
    @BindView(R.id.recordProgress) DonutProgress recordProgress;
    @BindView(R.id.ivFilter) View ivFilter;
    @BindView(R.id.ivFrames) ImageView ivFrames;
    @BindView(R.id.contFilter) View contFilter;
    @BindView(R.id.slideUp) View slideUp;
    @BindView(R.id.slideDown) View slideDown;
    @BindView(R.id.contCapture) View contCapture;
    @BindView(R.id.gallery) ImageView gallery;
    @BindView(R.id.contFrames) View contFrames;
    @BindView(R.id.ivFlash) ImageView ivFlash;
    @BindView(R.id.contBeauty) View contBeauty;
    @BindView(R.id.ivClickAnimation) ImageView ivClickAnimation;
    @BindView(R.id.rvFilters) RecyclerView rvFilters;
    @BindView(R.id.rvFrames) RecyclerView rvFrames;
    @BindView(R.id.ivVignette) ImageView ivVignette;
    @BindView(R.id.ivTouchCapture) ImageView ivTouchCapture;
    @BindView(R.id.ivBlur) ImageView ivBlur;
    @BindView(R.id.ivTimer) ImageView ivTimer;
    @BindView(R.id.progressBar) AVLoadingIndicatorView progressBar;
    @BindView(R.id.progressBarForTimer) TextView progressBarForTimer;
    @BindView(R.id.rgBeauty) RadioGroup rgBeauty;
    @BindView(R.id.sbValue) SeekBar sbValue;
    @BindView(R.id.mCameraView) CameraGLSurfaceViewWithTexture mCameraView;
    @BindView(R.id.focusViewFrame) FocusView focusViewFrame;
    private final int tintColor = R.drawable.abc_ratingbar_material;
    private AnimationHelper viewTransition;
    private FeatureState featureState;
    private ImageManager imageUtils;
    /**
     * Panel currently faded in (contFilter, contFrames or contBeauty), or null when none is open;
     * apart from the reset in onViewCreated, only togglePanel changes it.
     */
    private View currentPanel;
    /**
     * Beauty smoothing strength written into the beautify command; beautyCheckedListener sets it
     * to one of 1, 1.25, 1.5, 1.75 or 2.
     */
    private float beautyLevel = 1.0f;

    private FilterItem[] filterList;
    /**
     * Filter whose config is appended to the command string; the swipe handlers find it in
     * filterList by identity, not by equals.
     */
    private FilterItem currentFilter;
    /**
     * True while a timed capture sequence is under way; onClick and the capture button's touch
     * listener ignore input meanwhile. It is cleared only in takePicture's callback once the
     * layout's shot count is reached.
     */
    private boolean capturing;
    private Handler touchHandler;
    /**
     * Runs 1 s after the capture button is pressed; if the finger is still down then, touching
     * becomes false and the release no longer captures.
     */
    private Runnable resetTouchTask = new Runnable() {
        @Override
        public void run() {
            touching = false;
        }
    };
    private FilterListAdapter filterAdapter;
    private boolean touching;

    private ArrayList<FilterEffect> frameList;
    /**
     * Selected frame layout: frames supplies the overlay for each shot slot, maxCount the number
     * of shots to collect, and mode is passed on at hand-off and, above 2, keeps timed shots going
     * automatically.
     */
    public FilterEffect effect;
    /**
     * Paths of shots taken for the current layout, in capture order; its size is the index of the
     * next frame slot. Cleared when a layout is chosen and when the view is rebuilt.
     */
    private ArrayList<String> capturedPaths;
    private LayoutDefAdapter frameAdapter;
    // Timer delay in milliseconds, 0 when the timer is off
    private int timerMode;
    /**
     * Rebuilt on each timer button press with the new delay; started by startCapture and again by
     * takePicture's callback for multi-shot layouts.
     */
    private CountDownTimer countDownTimer;
    private boolean initialized = true;

    /**
     * Index of the next flash mode to try; the order of flashModes defines the cycle.
     */
    int flashModeIndex = 0;
    String[] flashModes = {
            "auto",
            "on",
            "torch",
            "off",
            "red-eye",
    };

    /**
     * Handler on a lazily started worker thread; onDestroy quits its looper.
     */
    private Handler backgroundHandler;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).updateAdVisibilityStrict(false);
        else if (getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).setAdVisible(false);
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // capturedPaths is created in onCreate, which runs before the view is made, so clearing
        // here starts a fresh set each time the view is rebuilt.
        capturedPaths.clear();
        currentPanel = null;
        mCameraView.presetCameraForward(false);

        updateIntensityVisibility();
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adapters are created once per fragment instance and reused when the view is recreated;
        // only the RecyclerView binding is redone.
        if(filterAdapter == null)
            filterAdapter = new FilterListAdapter(getActivity(), progressBar, filterList, new AdCallback() {
                @Override
                public void onResult(Object e) {

                    // Releases the outgoing filter before replacing it, then pushes the new
                    // command string to the preview.
                    FilterItem item = (FilterItem) e;
                    currentFilter.release();
                    currentFilter = item;
                    applyFilterConfig();
                    // setProgress fires the seek listener only if the value actually changes, so
                    // intensity is also set to 1 explicitly below; together they leave slider and
                    // filter at full strength.
                    sbValue.setProgress(100);
                    currentFilter.intensity = 1f;
                    updateIntensityVisibility();
                }
            });
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        if(frameAdapter == null)
            frameAdapter = new LayoutDefAdapter(getActivity(), frameList, new AdCallback() {
                @Override
                public void onResult(Object e) {
                    // A new layout restarts collection, discarding shots taken for the previous
                    // one.
                    capturedPaths.clear();
                    effect = (FilterEffect) e;
                    updateFrameImage();
                    updateFrameIndicator();
                }
            });
        rvFrames.setAdapter(frameAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Icons, indicators and the beauty radio are synced to the current state before their
        // listeners are attached, so the initial check of rgBeauty does not trigger
        // applyFilterConfig.
        updateTimerIcon();
        updateFrameImage();
        updateFrameIndicator();
        updateTouchCaptureIcon();
        updateBlurIcon();
        updateVignetteIcon();
        sbValue.setOnSeekBarChangeListener(seekBarListener);
        updateBeautyRadio();
        rgBeauty.setOnCheckedChangeListener(beautyCheckedListener);
        // Capture happens on release, and only if the release comes within 1 s of the press; a
        // longer hold lets resetTouchTask clear touching. Returning true consumes every event, so
        // the view's own click handling does not run for these touches.
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (capturing)
                    return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        // A fresh Handler on each press; removeCallbacks on release goes through
                        // this same instance, so the pending reset for this press is cancelled.
                        touchHandler = new Handler();
                        touchHandler.postDelayed(resetTouchTask, 1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (touching == true) {
                            touchHandler.removeCallbacks(resetTouchTask);
                            startCapture();
                        }
                        break;
                }
                return true;
            }
        });

        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(2048, 2048, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);

        updateFlashVisibility();
        setFitFullView(true);
        // The filter chain is applied once the GL view reports it has been created, in addition to
        // the calls made on user changes.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver() {

                Log.i(TAG, "view create OK");
                applyFilterConfig();
            }
        });
        loadLatestGalleryThumbnail();
        // Posted so it runs after layout: resetStatic slides the top and bottom bars in and fades
        // all three panels out, and with currentPanel null the random button is shown.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                togglePanel(null, true);
            }
        });
        // Gestures on the preview: swipes step through filters, a double tap switches camera, and
        // a long press captures when touch capture is on.
        mCameraView.setOnTouchListener(new CameraTouchHandler(getActivity()) {
            @Override
            public void onPrevFilter() {
                // Wraps backwards: from index 0, or when currentFilter is not found by identity,
                // it goes to the last filter. With 10 filters and the current one at 0, nextPos
                // stays 9.
                int nextPos = filterList.length - 1;
                if (currentFilter == null)
                    currentFilter = filterList[0];
                for (int i = 0; i < filterList.length; i++) {
                    if (currentFilter == filterList[i]) {
                        if (i != 0)
                            nextPos = i - 1;
                        break;
                    }
                }
                filterAdapter.selectFilter(nextPos);
                rvFilters.scrollToPosition(nextPos);
            }

            @Override
            public void onNextFilter() {
                // Wraps forwards: from the last index, or when currentFilter is not found, it goes
                // to 0. With 10 filters and the current one at 9, nextPos stays 0.
                int nextPos = 0;
                if (currentFilter == null)
                    currentFilter = filterList[0];
                for (int i = 0; i < filterList.length; i++) {
                    if (currentFilter == filterList[i]) {
                        if (i < filterList.length - 1)
                            nextPos = i + 1;
                        break;
                    }
                }
                filterAdapter.selectFilter(nextPos);
                rvFilters.scrollToPosition(nextPos);
            }

            @Override
            public void onFilterPanelToggle() {
                // Closes whatever panel is open; with none open it opens the filter panel.
                if (currentPanel != null)
                    togglePanel(null, false);
                else if (currentPanel == contFilter)
                    return;
                else
                    togglePanel(contFilter, false);
            }

            @Override
            public void onDoubleTap() {
                switchCamera();
            }

            @Override
            public void onLongPress() {
                boolean touchOn = featureState.isTouchCaptureEnabled(getActivity());
                if (!capturing && touchOn)
                    startCapture();
            }
        });
    }

    /**
     * effect.iconRes holds a resource id as text and is parsed to an int; the call is skipped when
     * the view is not bound.
     */
    public void updateFrameImage() {
        if (ivFrames != null)
            ivFrames.setImageResource(Integer.parseInt(effect.iconRes));
    }

    /**
     * Back closes an open panel first; only with no panel open does it pop the fragment.
     */
    public void handleBack() {
        if (currentPanel != null) {
            togglePanel(null, false);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Runs before onCreateView, so everything the view setup relies on exists by then: the filter
     * list, the default filter at full intensity, the frames of the first effect group, and
     * capturedPaths.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        imageUtils = ImageManager.getInstance();
        viewTransition = AnimationHelper.getInstance();
        featureState = FeatureState.getInstance();
        filterList = FilterItems.items;
        currentFilter = filterList[0];
        currentFilter.intensity = 1f;
        touchHandler = new Handler();
        frameList = EffectLoader.getInstance().load(getActivity()).groups.get(0).items;
        effect = frameList.get(0);
        capturedPaths = new ArrayList<String>();
    }

    public void setFitFullView(boolean fitFullView) {
        mCameraView.setFitFullView(fitFullView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GL view restarts its camera here; onPause stops the shared CameraInstance and
        // releases the view before pausing it.
        mCameraView.onResume();
    }



    @Override
    public void onPause() {
        if (mCameraView != null) {
            CameraInstance.getInstance().stopCamera();
            Log.i(TAG, "activity onPause...");
            mCameraView.release(null);
            mCameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely (API 18 and up) lets messages already due finish before the worker thread
        // stops, while quit drops all pending work. Clearing the field makes getBackgroundHandler
        // start a new thread if it is called again.
        if (backgroundHandler != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                backgroundHandler.getLooper().quitSafely();
            else
                backgroundHandler.getLooper().quit();
            backgroundHandler = null;
        }
    }

    /**
     * Every click is ignored while a timed capture is under way.
     */
    @OnClick
    void onClick(View v) {
        if (capturing)
            return;
        switch (v.getId()) {
            case R.id.ivSwitchCamera:
                switchCamera();
                return;
            case R.id.ivTouchCapture:
                boolean enabled = featureState.isTouchCaptureEnabled(getActivity());
                featureState.setTouchCaptureEnabled(getActivity(), !enabled);
                updateTouchCaptureIcon();
                return;
            case R.id.ivGallery:
                ((MainActivity) getActivity()).openMode("EDIT");
                return;
            case R.id.ivCapture:
                startCapture();
                return;
            case R.id.ivBack:
                handleBack();
                return;
            case R.id.ivFlash:
                cycleFlashMode();
                return;
            case R.id.ivFilter:
                togglePanel(contFilter, false);
                return;
            case R.id.ivFrames:
                togglePanel(contFrames, false);
                return;
            case R.id.ivBeauty:
                togglePanel(contBeauty, false);
                return;
            case R.id.ivRandom:
                int maxIndex = filterList.length - 1;
                int minIndex = 0;
                // Picks an index from 0 to the last filter through AdGate and selects it the same
                // way the swipe gestures do.
                int randomIndex = AdGate.getInstance().nextInt(minIndex, maxIndex);
                filterAdapter.selectFilter(randomIndex);
                rvFilters.scrollToPosition(randomIndex);
                return;
            case R.id.ivTimer:
                // Cycles off -> 1 s -> 3 s -> off
                if (timerMode == 0)
                    timerMode = 1001;
                else if (timerMode == 1001)
                    timerMode = 3001;
                else if (timerMode == 3001)
                    timerMode = 0;
                updateTimerIcon();
                // Ticks every 1 ms and shows an elapsed-seconds count. With 3001, 2500 ms left
                // shows 501/1000 + 1 = 1, and 500 ms left shows 2501/1000 + 1 = 3. When time runs
                // out it takes the picture, unless the fragment has been detached.
                countDownTimer = new CountDownTimer(timerMode, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String value = String.valueOf((timerMode - millisUntilFinished) / 1000 + 1);
                        System.out.println(value);
                        progressBarForTimer.setText(value);
                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null)
                            return;
                        takePicture();
                        progressBarForTimer.setVisibility(View.INVISIBLE);
                    }
                };
                return;
            case R.id.ivVignette:
                // The vignette and blur toggles live in featureState and are read back by
                // buildFilterPrefix, so the command is rebuilt after each change.
                featureState.setVignetteEnabled(getActivity(), !featureState.isVignetteEnabled(getActivity()));
                applyFilterConfig();
                updateVignetteIcon();
                return;
            case R.id.ivBlur:
                featureState.setBlurEnabled(getActivity(), !featureState.isBlurEnabled(getActivity()));
                applyFilterConfig();
                updateBlurIcon();
                return;
            case R.id.ivCloseFilter:
            case R.id.ivCloseFrames:
                handleBack();
                return;
        }
    }

    /**
     * Shows the shot in the click-animation view; once the animation ends it clears the view and
     * recycles the bitmap unless it is already recycled.
     */
    private void showCapturePreview(final Bitmap bitmap) {
        ivClickAnimation.setImageBitmap(bitmap);
        viewTransition.playClickAnimation(ivClickAnimation, new AdCallback() {
            @Override
            public void onResult(Object e) {
                ivClickAnimation.setImageBitmap(null);
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        });
    }

    /**
     * Set current panel and hide previous one
     *
     * @param panel       current panel will display
     * @param resetStatic static panel if true
     */
    private void togglePanel(View panel, boolean resetStatic) {
        if (resetStatic) {
            viewTransition.animateSlideUp(slideUp, null);
            viewTransition.animateSlideDown(slideDown, null);
            viewTransition.fadeOut(contFilter, null);
            viewTransition.fadeOut(contFrames, null);
            viewTransition.fadeOut(contBeauty, null);
        }

        // Choosing the open panel again closes it, choosing another fades the old one out and the
        // new one in, and null just closes.
        if (currentPanel != null && currentPanel == panel) {
            viewTransition.fadeOut(currentPanel, null);
            currentPanel = null;
        } else {
            if (currentPanel != null)
                viewTransition.fadeOut(currentPanel, null);
            if (panel != null)
                viewTransition.fadeIn(panel, null);
            currentPanel = panel;
        }

        // The random-filter button shows only while no panel is open.
        if (currentPanel == null)
            viewTransition.fadeIn(ivRandom, null);
        else
            viewTransition.fadeOut(ivRandom, null);
    }

    /**
     * The slot index is capturedPaths.size(): with 3 frames and 1 shot taken, frame 1's overlay
     * and number image show. Once every slot is filled, the overlay keeps its last frame and the
     * number image is set to resource 0.
     */
    private void updateFrameIndicator() {
        if (capturedPaths.size() < effect.frames.size())
            focusViewFrame.setFrame(effect.frames.get(capturedPaths.size()));
        ivFrameNumber.setVisibility(View.VISIBLE);
        ivFrameNumber.setImageResource(effect.frames.size() > capturedPaths.size() ? effect.frames.get(capturedPaths.size()).imageRes : 0);
    }

    /**
     * A tinted icon marks an active timer; the three branches cover the only values the timer
     * button assigns.
     */
    private void updateTimerIcon() {
        if (timerMode == 0) {
            ivTimer.clearColorFilter();
            ivTimer.setImageResource(R.mipmap.timer_none);
        } else if (timerMode == 1001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), tintColor));
            ivTimer.setImageResource(R.mipmap.timer_1);
        } else if (timerMode == 3001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), tintColor));
            ivTimer.setImageResource(R.mipmap.timer_3);
        }
    }

    /**
     * Apply processing parameter to current used filter in client
     */
    private void applyFilterConfig() {
        mCameraView.setFilterWithConfig(buildFilterPrefix() + currentFilter.getConfig());
    }

    /**
     * Flash is offered only for the back camera, so its visibility is rechecked after every
     * switch.
     */
    private void switchCamera() {
        mCameraView.switchCamera();
        updateFlashVisibility();
    }

    private void updateFlashVisibility() {
        ivFlash.setVisibility(mCameraView.isCameraBackForward() ? View.VISIBLE : View.GONE);
    }

    private void updateIntensityVisibility() {
        sbValue.setVisibility(currentFilter.getConfig().equals("") ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Tries the mode at flashModeIndex and advances the index modulo 5 whether or not the camera
     * accepts it; a rejected mode recurses to try the next one. From index 4, "red-eye" is tried
     * and the index wraps to 0. With the front camera nothing happens.
     */
    private void cycleFlashMode() {
        if (mCameraView.isCameraBackForward()) {
            String flash = flashModes[flashModeIndex];
            boolean isValid = mCameraView.setFlashLightMode(flash);
            flashModeIndex++;
            flashModeIndex %= flashModes.length;
            if (!isValid)
                cycleFlashMode();
            else {
                switch (flash) {
                    case "auto":
                        ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                        break;
                    case "on":
                        ivFlash.setImageResource(R.mipmap.camera_flash_on);
                        break;
                    case "off":
                        ivFlash.setImageResource(R.mipmap.camera_flash_off);
                        break;
                    case "torch":
                        ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                        break;
                    case "red-eye":
                        ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                        break;
                }
                Toast.makeText(getActivity(), flash, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Ignored while progressBar is visible, which covers both a picture being processed and the
     * gallery thumbnail loading. Without a timer the shot is taken at once. With one, capturing is
     * set and the countdown starts only if the layout still needs shots.
     */
    private void startCapture() {
        if (progressBar.isShown())
            return;
        togglePanel(null, false);

        if (timerMode == 0) {
            takePicture();
        } else {
            capturing = true;
            progressBarForTimer.setText("0");
            if (capturedPaths.size() < effect.maxCount) {
                progressBarForTimer.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        }
    }

    private void takePicture() {
        viewTransition.animateCapture(ivCapture, null);
        progressBar.setVisibility(View.VISIBLE);

        // Runs when the picture is ready: it hides the spinner, corrects orientation, previews and
        // saves the shot, and hands all paths to MainActivity once the layout's count is reached.
        CameraGLSurfaceView.TakePictureCallback callback = new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                // && binds tighter than ||, so the test is (back camera and "nexus 5x") or (front
                // camera and "nexus 6").
                if (bitmap != null) {
                    // These models deliver the picture upside down
                    if(mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x") ||
                            !mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6"))
                        bitmap = imageUtils.rotateBitmap(bitmap, 180);

                    showCapturePreview(bitmap);
                    // Each shot is written to a new temp .jpg file and its path recorded, so list
                    // order matches slot order.
                    String path = imageUtils.saveBitmap(bitmap, imageUtils.createTempFile(null, ".Temp", ".jpg").getPath());
                    capturedPaths.add(path);

                    if (capturedPaths.size() == effect.maxCount) {
                        capturing = false;
                        ((MainActivity) getActivity()).showSelectedImages(capturedPaths, effect.mode);

                    }
                }

                // Layouts with mode above 2 keep shooting under the timer, restarting the
                // countdown until maxCount shots are held; without a timer, each shot needs its
                // own press.
                if (timerMode != 0 && effect != null && effect.mode > 2) {
                    progressBarForTimer.setText("0");
                    if (capturedPaths.size() < effect.maxCount) {
                        progressBarForTimer.setVisibility(View.VISIBLE);
                        countDownTimer.start();
                    }
                }
                // Moves the overlay to the next slot whether or not a bitmap arrived.
                updateFrameIndicator();
            }
        };

        // The capture uses the same command string as the preview, plus the slider's intensity.
        mCameraView.takePicture(
                callback,
                shutterCallback,
                buildFilterPrefix() + currentFilter.getConfig(),
                currentFilter.intensity, true);
    }

    private String buildFilterPrefix(){
        String result = String.format("@beautify face %s 480 640 ", beautyLevel);
        if(featureState.isBlurEnabled(getActivity()))
            result += "#unpack @blur lerp 0.12 ";

        if(featureState.isVignetteEnabled(getActivity()))
            result += "@vignette 0.4 1 ";
        return result;
    }

    /**
     * The thread is created lazily and shared by all background work until onDestroy stops it.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * Shows the spinner, then finds the newest image by DATE_TAKEN on the worker thread. Back on
     * the UI thread it loads that image into the gallery button if the file still exists, and
     * hides the spinner either way unless the fragment was detached.
     */
    private void loadLatestGalleryThumbnail() {
        progressBar.setVisibility(View.VISIBLE);
        getBackgroundHandler().post(new Runnable() {
            // Carries the found path from the worker thread to the UI runnable; stays null when
            // the query returns no rows.
            String path = null;

            @Override
            public void run() {
                // Read once: the fragment may be detached while this runs on the background thread.
                final Activity host = getActivity();
                if (host == null)
                    return;

                String[] fileProjection = {
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.MIME_TYPE};

                Cursor cursor = host.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        fileProjection,
                        null,
                        null,
                        MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

                // Column 1 is DATA, the file path, following the projection order.
                if (cursor.moveToFirst())
                    path = cursor.getString(1);
                cursor.close();
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null)
                            return;
                        if (path != null && new File(path).exists())
                            Glide.with(getActivity()).load(path).apply(new RequestOptions()).into(gallery);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void updateBeautyRadio() {
        // Exact float comparison works because beautyLevel is only ever assigned these literals,
        // and 1.25, 1.5 and 1.75 are exact in binary.
        if (beautyLevel == 1)
            rgBeauty.check(R.id.rbBeauty1);
        else if (beautyLevel == 1.25f)
            rgBeauty.check(R.id.rbBeauty2);
        else if (beautyLevel == 1.5f)
            rgBeauty.check(R.id.rbBeauty3);
        else if (beautyLevel == 1.75f)
            rgBeauty.check(R.id.rbBeauty4);
        else if (beautyLevel == 2f)
            rgBeauty.check(R.id.rbBeauty5);
    }

    private void updateTouchCaptureIcon() {
        if (featureState.isTouchCaptureEnabled(getActivity()))
            ivTouchCapture.setColorFilter(ContextCompat.getColor(getActivity(), tintColor));
        else
            ivTouchCapture.clearColorFilter();
    }

    private void updateBlurIcon() {
        if (featureState.isBlurEnabled(getActivity()))
            ivBlur.setColorFilter(ContextCompat.getColor(getActivity(), tintColor));
        else
            ivBlur.clearColorFilter();
    }

    private void updateVignetteIcon() {
        if (featureState.isVignetteEnabled(getActivity()))
            ivVignette.setColorFilter(ContextCompat.getColor(getActivity(), tintColor));

        else
            ivVignette.clearColorFilter();
    }

    /**
     * Maps progress to intensity by dividing by 100, so 50 gives 0.5, and pushes it to the preview
     * only when it differs from the stored value.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {

                float value = seekBar.getProgress() / 100f;
                if (currentFilter.intensity != value) {
                    currentFilter.intensity = value;
                    mCameraView.setFilterIntensity(currentFilter.intensity);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Plays the key-click sound effect when the shutter fires.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    };
    /**
     * Maps each radio button to a beauty level and rebuilds the filter chain, so the preview
     * updates at once.
     */
    private RadioGroup.OnCheckedChangeListener beautyCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbBeauty1:
                    beautyLevel = 1;
                    break;
                case R.id.rbBeauty2:
                    beautyLevel = 1.25f;
                    break;
                case R.id.rbBeauty3:
                    beautyLevel = 1.5f;
                    break;
                case R.id.rbBeauty4:
                    beautyLevel = 1.75f;
                    break;
                case R.id.rbBeauty5:
                    beautyLevel = 2;
                    break;
            }
            applyFilterConfig();
        }
    };
}
