// Stand-in for GPUImage-plus's CameraGLSurfaceView, written for this project: no GL and no device;
// a plain View over the pretend camera org.wysaid.a.a_2, keeping the last filter config and
// intensity.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGENativeLibrary;

public class a_2 extends View {

    /** Called once the preview surface exists (the view is attached). */
    public interface a_3 {
        void a();
    }

    /** Called once the camera is released. */
    public interface b_2 {
        void a();
    }

    /** Receives a taken picture, or null when the camera is not open. */
    public interface c {
        void a(android.graphics.Bitmap bmp);
    }

    public String filterConfig = "";
    public float filterIntensity = 1f;
    private a_3 onCreateCallback;

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static org.wysaid.a.a_2 camera() {
        return org.wysaid.a.a_2.a();
    }

    public void setOnCreateCallback(a_3 callback) {
        onCreateCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        camera().open = true;
        // The surface is ready only after attaching: the callback is read then, not now.
        post(() -> {
            if (onCreateCallback != null)
                onCreateCallback.a();
        });
    }

    public void onResume() {
        camera().open = true;
    }

    public void onPause() {
        camera().f();
    }

    /** Releases the camera, then tells the callback. */
    public void a(b_2 callback) {
        camera().f();
        if (callback != null)
            callback.a();
    }

    /** Presets the facing: true for the back camera. */
    public void a(boolean back) {
        camera().back = back;
    }

    /** True when the back camera is in use. */
    public boolean a() {
        return camera().back;
    }

    public void e() {
        camera().back = !camera().back;
    }

    public boolean a(String flashMode) {
        return camera().a(flashMode);
    }

    /** Preview size: nothing is previewed. */
    public void a(int width, int height) {
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean overlay) {
    }

    public void setFitFullView(boolean fit) {
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
        filterIntensity = 1f;
        CGENativeLibrary.loadConfigImages(config);
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }
}
