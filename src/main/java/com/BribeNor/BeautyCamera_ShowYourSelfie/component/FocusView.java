package com.BribeNor.BeautyCamera_ShowYourSelfie.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.Cell;

/**
 * Drawn over the camera preview: outlines the slot of the layout the next shot fills.
 */
public class FocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Cell frame;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * frame's position and size are fractions of this view.
     */
    public void setFrame(Cell frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null)
            return;
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(frame.x * w, frame.y * h, (frame.x + frame.width) * w, (frame.y + frame.height) * h, paint);
    }
}
