package com.BribeNor.BeautyCamera_ShowYourSelfie.model;

/**
 * One filter of a chain. A replaceable item is a slot whose config is set from a chosen preset.
 * An adjustable item's config ends with its current value, which the seek bar moves between
 * minValue and maxValue.
 */
public class FilterItem {
    public String name;
    public String title;
    public String tag;
    public int thumbResId;
    public int iconResId;
    public boolean replaceable;
    public boolean adjustable;
    public float minValue, maxValue, defaultValue, value;
    /**
     * The camera's strength for this filter, 0 to 1.
     */
    public float intensity = 1f;
    private String config;

    public FilterItem(String name, int iconResId, String config, boolean replaceable, boolean adjustable,
                      float minValue, float maxValue, float defaultValue) {
        this.name = name;
        this.title = name;
        this.thumbResId = iconResId;
        this.iconResId = iconResId;
        this.config = config;
        this.replaceable = replaceable;
        this.adjustable = adjustable;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    /**
     * The filter-library config this item adds to a chain; "" adds nothing.
     */
    public String getConfig() {
        return adjustable ? config + " " + value : config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void reset() {
        value = defaultValue;
    }

    /**
     * Called when the camera moves to another filter: this one goes back to full strength.
     */
    public void release() {
        intensity = 1f;
    }
}
