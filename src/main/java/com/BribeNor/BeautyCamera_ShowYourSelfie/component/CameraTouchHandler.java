/*
 * Feeds each touch on the view it is attached to into one GestureDetector, whose listener maps
 * flings, taps and long presses to five abstract callbacks that a subclass implements.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Turns touches on the camera preview into gestures: a fling left or right, a single tap, a
 * double tap and a long press.
 */
public abstract class CameraTouchHandler implements OnTouchListener {

    private final GestureDetector detector;

    public CameraTouchHandler(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onTouch returns this value for the down event; returning false would make the
                // view drop the rest of that touch, so no fling or tap would ever be reported.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are left unhandled: velocityX -800 with velocityY 1200
                // returns false here.
                if (Math.abs(velocityX) <= Math.abs(velocityY))
                    return false;
                // A negative velocityX is a swipe to the left, which moves to the next filter.
                if (velocityX < 0)
                    onNextFilter();
                else
                    onPrevFilter();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onFilterPanelToggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Qualified with the outer class, because an unqualified onDoubleTap() here would
                // call this listener's own method.
                CameraTouchHandler.this.onDoubleTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                CameraTouchHandler.this.onLongPress();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** Fling to the left. */
    public abstract void onNextFilter();

    /** Fling to the right. */
    public abstract void onPrevFilter();

    /** Single tap. */
    public abstract void onFilterPanelToggle();

    public abstract void onDoubleTap();

    public abstract void onLongPress();
}
