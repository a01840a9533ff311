// Stand-in for GPUImage-plus's CameraGLSurfaceViewWithTexture, written for this project: a picture
// is a plain solid bitmap of the preset picture size.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGENativeLibrary;

public class CameraGLSurfaceViewWithTexture extends CameraGLSurfaceView {

    private int pictureWidth, pictureHeight;

    public CameraGLSurfaceViewWithTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pretend camera offers any size, so bigger is not needed. */
    public void setPictureSize(int width, int height, boolean bigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    /** Takes a picture with the config and intensity; the callback gets it on the main thread. */
    public void takePicture(final TakePictureCallback callback, final Camera.ShutterCallback shutter, final String config,
                  float intensity, boolean mirror) {
        new Handler(Looper.getMainLooper()).post(() -> {
            shutter.onShutter();
            Bitmap bmp = null;
            if (cameraInstance().open) {
                CGENativeLibrary.loadConfigImages(config);
                bmp = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
                bmp.eraseColor(Color.GRAY);
            }
            callback.takePictureOK(bmp);
        });
    }
}
