package com.BribeNor.BeautyCamera_ShowYourSelfie.util;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

/**
 * View animations. Each one reports to its callback, when there is one, once it has ended; the
 * callback gets the animated view.
 */
public class AnimationHelper {
    private static AnimationHelper instance;
    /**
     * True while animateView's click animation runs.
     */
    public boolean isBusy;

    public static AnimationHelper getInstance() {
        if (instance == null) instance = new AnimationHelper();
        return instance;
    }

    /**
     * Presses the view in and out, then hands it to cb.
     */
    public void animateView(final View view, final AdCallback cb) {
        isBusy = true;
        animateCapture(view, v -> {
            isBusy = false;
            done(view, cb);
        });
    }

    /**
     * Shows the view at full size and shrinks it away, as a taken picture leaving the screen.
     */
    public void playClickAnimation(View view, AdCallback cb) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        end(view.animate().alpha(0f).scaleX(0.2f).scaleY(0.2f).setDuration(500), view, cb);
    }

    /**
     * A short pulse of the shutter button.
     */
    public void animateCapture(final View view, final AdCallback cb) {
        view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100).withEndAction(() ->
                end(view.animate().scaleX(1f).scaleY(1f).setDuration(100), view, cb));
    }

    /**
     * Slides the view up into its place from one height below.
     */
    public void animateSlideUp(View view, AdCallback cb) {
        view.setTranslationY(view.getHeight());
        end(view.animate().translationY(0f).setDuration(300), view, cb);
    }

    /**
     * Slides the view down into its place from one height above.
     */
    public void animateSlideDown(View view, AdCallback cb) {
        view.setTranslationY(-view.getHeight());
        end(view.animate().translationY(0f).setDuration(300), view, cb);
    }

    /**
     * Makes the view VISIBLE and fades it in; a hidden view starts from transparent.
     */
    public void fadeIn(View view, AdCallback cb) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        end(view.animate().alpha(1f).setDuration(250), view, cb);
    }

    /**
     * Fades the view out and leaves it GONE.
     */
    public void fadeOut(final View view, final AdCallback cb) {
        view.animate().alpha(0f).setDuration(250).withEndAction(() -> {
            view.setVisibility(View.GONE);
            done(view, cb);
        });
    }

    /**
     * Grows the view from nothing to its size with a slight overshoot.
     */
    public void animateIn(View view, AdCallback cb) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        end(view.animate().scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator())
                .setDuration(400), view, cb);
    }

    /**
     * Fades the view in while it rises into place.
     */
    public void animate(View view, AdCallback cb) {
        view.setAlpha(0f);
        view.setTranslationY(view.getHeight() / 2f);
        end(view.animate().alpha(1f).translationY(0f).setDuration(300), view, cb);
    }

    private void end(ViewPropertyAnimator animator, final View view, final AdCallback cb) {
        animator.withEndAction(() -> done(view, cb));
    }

    private void done(View view, AdCallback cb) {
        if (cb != null) cb.onResult(view);
    }
}
