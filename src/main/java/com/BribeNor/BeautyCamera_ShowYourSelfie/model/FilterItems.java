package com.BribeNor.BeautyCamera_ShowYourSelfie.model;

import com.practical.truth.expression.R;

/**
 * The filter sets, in the filter library's config language. Image names in @blend configs are
 * assets, loaded through MainActivity's image callback.
 */
public class FilterItems {
    /**
     * The camera's filter strip and the adjust (2 to 7) and details (8 on) chains. [0] is a
     * replaceable slot.
     */
    public static final FilterItem[] items = {
            slot("Original", 0, 1, 1),
            adjust("Gamma", R.drawable.ic_gamma, "@adjust level 0 1", 0.1f, 3, 1),
            adjust("Brightness", R.drawable.ic_brightness, "@adjust brightness", -1, 1, 0),
            adjust("Contrast", R.drawable.ic_contrast, "@adjust contrast", 0.1f, 3, 1),
            adjust("Saturation", R.drawable.ic_saturation, "@adjust saturation", 0, 3, 1),
            adjust("Exposure", R.drawable.ic_exposure, "@adjust exposure", -2, 2, 0),
            adjust("Highlights", R.drawable.ic_highlights, "@adjust shadowhighlight 0", -100, 100, 0),
            adjust("Hue", R.drawable.ic_hue, "@adjust hue", -180, 180, 0),
            adjust("Sharpen", R.drawable.ic_sharpen, "@adjust sharpen", 0, 10, 0),
            adjust("Blur", R.drawable.ic_blur, "@blur lerp", 0, 1, 0),
    };

    /**
     * The editor's chain; [0] takes the chosen preset, its value being the preset's intensity.
     */
    public static final FilterItem[] filters = {
            slot("Preset", 0, 1, 1),
    };

    public static final FilterItem[] presets = {
            preset("Original", ""),
            preset("Vivid", "@adjust saturation 1.4 @adjust contrast 1.15"),
            preset("Warm", "@curve R(0, 0)(128, 150)(255, 255) B(0, 0)(128, 110)(255, 255)"),
            preset("Cool", "@curve R(0, 0)(128, 110)(255, 255) B(0, 0)(128, 150)(255, 255)"),
            preset("Mono", "@adjust saturation 0"),
            preset("Fade", "@curve RGB(0, 40)(255, 225)"),
    };

    /**
     * The primers: textures blended over the picture.
     */
    public static final FilterItem[] FILTER_LIST = {
            preset("None", ""),
            preset("Dust", "@blend ol primer1.png"),
            preset("Light leak", "@blend sc primer2.png"),
            preset("Paper", "@blend mp primer3.png"),
    };

    /**
     * The primers screen's chain: the editor's preset, then the picked primer, whose config stays
     * equal to its FILTER_LIST entry's.
     */
    public static final FilterItem[] ALL_FILTERS = {
            filters[0],
            slot("Primer", 0, 100, 100),
    };

    private static FilterItem slot(String name, float min, float max, float def) {
        return new FilterItem(name, R.drawable.filter_sample, "", true, false, min, max, def);
    }

    private static FilterItem adjust(String name, int icon, String config, float min, float max, float def) {
        return new FilterItem(name, icon, config, false, true, min, max, def);
    }

    private static FilterItem preset(String name, String config) {
        return new FilterItem(name, R.drawable.filter_sample, config, false, false, 0, 1, 1);
    }
}
