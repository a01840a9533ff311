// Stand-in for the GPUImage-plus (org.wysaid) native filter library, written for this project: it
// renders nothing; it only hands the image files a filter config names to the load callback.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object loadImageArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    /**
     * Called by the views when a config is applied: each token that names an image file is
     * loaded through the callback and handed back once "used".
     */
    public static void loadConfigImages(String config) {
        if (loadImageCallback == null)
            return;
        for (String token : config.split("\\s+")) {
            if (token.matches("(?i).+\\.(png|jpe?g|webp|bmp)")) {
                Bitmap bmp = loadImageCallback.loadImage(token, loadImageArg);
                if (bmp != null)
                    loadImageCallback.loadImageOK(bmp, loadImageArg);
            }
        }
    }
}
