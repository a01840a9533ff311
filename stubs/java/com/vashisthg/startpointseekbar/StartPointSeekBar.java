// Stand-in for the StartPointSeekBar library's bar, written for this project: a bar over a range,
// filled from its start point to the thumb; a drag sets the progress.
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StartPointSeekBar extends View {

    /** Told of drags: while the thumb moves, and when it is let go. */
    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private double min, max = 100, start, progress;
    private int thumbColor = Color.WHITE;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    /** Sets the range and the start point the bar is filled from. */
    public void setAbsoluteMinMaxValue(double min, double max, double start) {
        this.min = min;
        this.max = max;
        this.start = start;
        invalidate();
    }

    public void setProgress(double value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(double value) {
        return radius + (float) ((value - min) / (max - min)) * (getWidth() - 2 * radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.GRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(thumbColor);
        canvas.drawLine(toX(start), y, toX(progress), y, paint);
        canvas.drawCircle(toX(progress), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        setProgress(min + (event.getX() - radius) / (getWidth() - 2 * radius) * (max - min));
        if (listener != null) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                listener.onStopTrackingTouch(this, (float) progress);
            else
                listener.onOnSeekBarValueChange(this, (float) progress);
        }
        return true;
    }
}
