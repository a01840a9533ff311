package com.BribeNor.BeautyCamera_ShowYourSelfie.data;

import com.practical.truth.expression.R;

/**
 * Drawables the editor lays over the picture. Overlays are decoded as bitmaps; 0 means none.
 */
public class OverlayResources {
    public static final int[] overlays = {0, R.drawable.overlay_1, R.drawable.overlay_2};
    public static final int[] textures = {R.drawable.texture_1, R.drawable.texture_2};
    public static final int[] lights = {R.drawable.light_1, R.drawable.light_2};
}
