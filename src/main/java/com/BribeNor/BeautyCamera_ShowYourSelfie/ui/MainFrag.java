/*
 * Shows a composed photo grid, saves it as a JPEG and hands it to the editor, the finish screen or
 * share targets. onCreateView shows the action bar and the banner in whichever host activity is
 * present. Each click first plays an animation, and the action runs only in that animation's
 * callback. The first successful save records its path, and later saves overwrite that same file,
 * so one grid never produces duplicate gallery entries.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.BeautyCamera_ShowYourSelfie.base.BaseActivity;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AnimationHelper;
import com.practical.truth.expression.R;

public class MainFrag extends PhotoGridFrag {
    @BindView
    View ivGoToMain;
    /**
     * A shared AnimationHelper. Its isBusy flag blocks new clicks while an animation is running.
     */
    private AnimationHelper clickDispatcher;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        // The host may be MainActivity or SubActivity, and each exposes its own way to show the
        // banner.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).updateAdVisibilityStrict(true);
        else if (getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).setAdVisible(true);
        View view = inflater.inflate(R.layout.fragment_collage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Null until the first successful save. After that it names the file that later saves
     * overwrite.
     */
    private String savedPath;

    /**
     * Draws frameLayout into a bitmap and does nothing if capture returns null. The first save
     * writes to a new file from createImageFile, and later saves reuse savedPath. Only a non-null
     * saved path is added to the gallery and recorded, so a failed save leaves savedPath
     * unchanged.
     */
    public void saveImage() {
        Bitmap image = imageManager.captureView(frameLayout);
        if (image != null) {
            String path;
            if (savedPath == null) {
                String filename = imageManager.createImageFile(getActivity(), ".jpg").getPath();
                path = imageManager.saveBitmap(image, filename);
            } else
                path = imageManager.saveBitmap(image, savedPath);
            if (path != null) {
                imageManager.addToGallery(getActivity(), path);
                savedPath = path;
            }
        }
    }

    /**
     * The action is chosen by the view's id after the animation finishes, so the fragment may
     * already be detached when the callback runs.
     */
    private void handleClick(final View view) {
        clickDispatcher.animateView(view, new AdCallback() {
            @Override
            public void onResult(Object result) {
                int id = view.getId();
                if (id == R.id.ivBack) {

                    getActivity().onBackPressed();

                } else if (id == R.id.ivGoToMain) {

                    // Saves before leaving only if no save exists yet. If saving fails, openEditor
                    // receives null and ignores it.
                    if (savedPath == null) saveImage();
                    getFragmentManager().popBackStack();
                    ((MainActivity) getActivity()).openEditor(savedPath);

                } else if (id == R.id.ivSave) {

                    if (savedPath == null) saveImage();

                    getFragmentManager().popBackStack();

                } else if (id == R.id.ivGoToShare) {

                    // DoneFrag receives whatever path the save produced, which may be null if
                    // saving failed.
                    if (savedPath == null) saveImage();
                    getFragmentManager().popBackStack();
                    ((BaseActivity) getActivity()).openSubActivity(DoneFrag.class.getName(), DoneFrag.createArguments(savedPath, true));
                    ((BaseActivity) getActivity()).showInterstitialIfReady();

                } else {
                    // The share targets use the path from an earlier save. They don't save the
                    // grid themselves.
                    switch (id) {
                        case R.id.share:
                            shareUtils.shareImage(getActivity(), savedPath, null);
                            break;
                        case R.id.shareFacebook:
                            shareUtils.shareToFacebook(getActivity(), savedPath, frameLayout);
                            break;
                        case R.id.shareInsta:
                            shareUtils.shareToInstagram(getActivity(), savedPath, frameLayout);
                            break;
                        case R.id.shareTwitter:
                            shareUtils.shareToTwitter(getActivity(), savedPath, frameLayout);
                            break;
                        case R.id.sharewhatsapp:
                            shareUtils.shareToWhatsApp(getActivity(), savedPath, frameLayout);
                            break;
                    }
                }
            }
        });
    }

    /**
     * onCreate runs before the view exists, so clickDispatcher is ready before any bound click can
     * arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        clickDispatcher = AnimationHelper.getInstance();
    }

    /**
     * Taps that arrive while an animation is running are ignored, so only one action runs at a
     * time.
     */
    @OnClick
    protected void onClick(View view) {
        if (clickDispatcher.isBusy) return;
        handleClick(view);
    }

}
