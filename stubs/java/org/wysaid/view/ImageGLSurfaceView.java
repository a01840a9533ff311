// Stand-in for GPUImage-plus's ImageGLSurfaceView, written for this project: no GL; an ImageView
// that shows its bitmap and keeps the last filter config and intensity set on it.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGENativeLibrary;

public class ImageGLSurfaceView extends ImageView {

    /** Called once the view is attached to a window (the renderer's surface exists). */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /** Receives a mutable copy of the shown bitmap. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    /** Last config set; a new config resets the intensity to 1. */
    public String filterConfig = "";
    public float filterIntensity = 1f;
    private Bitmap bitmap;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Read when it runs: a fragment sets the callback after its view is attached.
        post(() -> {
            if (surfaceCreatedCallback != null) surfaceCreatedCallback.surfaceCreated();
        });
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Keeps its own copy (the renderer's texture), so the caller may recycle bmp afterwards. */
    @Override
    public void setImageBitmap(Bitmap bmp) {
        bitmap = bmp == null ? null : bmp.copy(Bitmap.Config.ARGB_8888, false);
        super.setImageBitmap(bitmap);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        filterIntensity = 1f;
        CGENativeLibrary.loadConfigImages(config);
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /** One intensity is kept for the chain. */
    public void setFilterIntensityForIndex(float intensity, int index) {
        filterIntensity = intensity;
    }

    /** Hands the result to the callback later on the main thread. */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        final Bitmap result = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Handler(Looper.getMainLooper()).post(() -> callback.get(result));
    }

    /** Releases the image. */
    public void release() {
        setImageBitmap(null);
    }
}
