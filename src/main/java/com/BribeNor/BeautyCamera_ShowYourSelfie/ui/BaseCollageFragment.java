package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.FilterEffect;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.ImageManager;

import java.util.ArrayList;

/**
 * Base of the collage screens: holds the photos from the "SELECTED_IMAGES" argument and the views
 * a template is built into.
 */
public abstract class BaseCollageFragment extends Fragment {

    /** Sized to the template; holds cellContainer. */
    @BindView
    FrameLayout frameLayoutCollage;
    /** The area saved and shared. */
    @BindView
    FrameLayout frameLayout;

    /** Space available to the collage, known after the first layout. */
    protected Point collageBounds;
    protected FilterEffect activeTemplate;
    protected FrameLayout cellContainer;
    protected ArrayList<String> photoPaths;
    protected ImageManager imageManager;
    protected AdGate shareUtils;

    protected abstract void applyTemplate(FilterEffect template, boolean keepSelected);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
        imageManager = ImageManager.getInstance();
        shareUtils = AdGate.getInstance();
    }

    /**
     * Removes the cell views of the template shown so far.
     */
    protected void clearCollage() {
        if (cellContainer != null)
            cellContainer.removeAllViews();
    }

    /**
     * The largest size with the template's aspect ratio inside collageBounds.
     */
    protected ViewGroup.LayoutParams getCollageParams(FilterEffect template) {
        float scale = Math.min(collageBounds.x / template.baseWidth, collageBounds.y / template.baseHeight);
        return new ViewGroup.LayoutParams((int) (template.baseWidth * scale), (int) (template.baseHeight * scale));
    }
}
