// Stand-in for GPUImage-plus's CameraGLSurfaceView, written for this project: no GL and no device;
// a plain View over the pretend CameraInstance, keeping the last filter config and intensity.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;

public class CameraGLSurfaceView extends View {

    /** Called once the preview surface exists (the view is attached). */
    public interface OnCreateCallback {
        void createOver();
    }

    /** Called once the camera is released. */
    public interface ReleaseOKCallback {
        void releaseOK();
    }

    /** Receives a taken picture, or null when the camera is not open. */
    public interface TakePictureCallback {
        void takePictureOK(android.graphics.Bitmap bmp);
    }

    public String filterConfig = "";
    public float filterIntensity = 1f;
    private OnCreateCallback onCreateCallback;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cameraInstance().open = true;
        // The surface is ready only after attaching: the callback is read then, not now.
        post(() -> {
            if (onCreateCallback != null)
                onCreateCallback.createOver();
        });
    }

    public void onResume() {
        cameraInstance().open = true;
    }

    public void onPause() {
        cameraInstance().stopCamera();
    }

    /** Releases the camera, then tells the callback. */
    public void release(ReleaseOKCallback callback) {
        cameraInstance().stopCamera();
        if (callback != null)
            callback.releaseOK();
    }

    /** True for the back camera. */
    public void presetCameraForward(boolean isBackForward) {
        cameraInstance().back = isBackForward;
    }

    public boolean isCameraBackForward() {
        return cameraInstance().back;
    }

    public void switchCamera() {
        cameraInstance().back = !cameraInstance().back;
    }

    public boolean setFlashLightMode(String mode) {
        return cameraInstance().setFlashMode(mode);
    }

    /** Nothing is previewed. */
    public void presetRecordingSize(int width, int height) {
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
