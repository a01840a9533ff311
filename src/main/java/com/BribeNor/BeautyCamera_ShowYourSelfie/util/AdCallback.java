package com.BribeNor.BeautyCamera_ShowYourSelfie.util;

/**
 * Result of a load, a click or an animation; what o holds depends on the caller.
 */
public interface AdCallback {
    void onResult(Object o);
}
