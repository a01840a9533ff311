package com.BribeNor.BeautyCamera_ShowYourSelfie.component;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view of a collage cell that shows a photo.
 */
public class PlaceholderView extends ImageView {

    public PlaceholderView(Context context) {
        super(context);
    }
}
