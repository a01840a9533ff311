package com.BribeNor.BeautyCamera_ShowYourSelfie.component;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.Cell;

/**
 * Holds the view of one collage cell. Its content is drawn inset by padding on every side and
 * clipped there.
 */
public class CellLayout extends FrameLayout {

    /** Inset in pixels; call invalidate() after changing it. */
    public int padding;

    public CellLayout(Cell cell, Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(padding, padding, getWidth() - padding, getHeight() - padding);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
