/*
 * Keeps three camera switches (touch capture, blur, vignette) as booleans in the app's default
 * shared preferences under the keys touchCapture, blur and vignette. Each getter reads the stored
 * value and each setter writes it with apply(), which updates the in-memory value at once and
 * writes it to disk in the background. The tests read these same keys directly from the
 * preferences.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The camera's touch-capture, blur and vignette switches, kept in the default preferences so they
 * survive restarts. All are off until set.
 */
public class FeatureState {
    private static FeatureState instance;

    public static FeatureState getInstance() {
        if (instance == null) instance = new FeatureState();
        return instance;
    }

    public boolean isTouchCaptureEnabled(Context ctx) {
        return prefs(ctx).getBoolean("touchCapture", false);
    }

    public void setTouchCaptureEnabled(Context ctx, boolean enabled) {
        prefs(ctx).edit().putBoolean("touchCapture", enabled).apply();
    }

    public boolean isBlurEnabled(Context ctx) {
        return prefs(ctx).getBoolean("blur", false);
    }

    public void setBlurEnabled(Context ctx, boolean enabled) {
        prefs(ctx).edit().putBoolean("blur", enabled).apply();
    }

    public boolean isVignetteEnabled(Context ctx) {
        return prefs(ctx).getBoolean("vignette", false);
    }

    public void setVignetteEnabled(Context ctx, boolean enabled) {
        prefs(ctx).edit().putBoolean("vignette", enabled).apply();
    }

    /**
     * Looked up from the given context on every call, so the single instance holds no context and
     * caches no values.
     */
    private SharedPreferences prefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
}
