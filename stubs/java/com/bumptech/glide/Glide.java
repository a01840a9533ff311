// Stand-in for Glide's Glide, written for this project: hands out request managers and clears the
// image caches.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static Glide get(Context context) {
        return new Glide(context);
    }

    /** On the main thread. */
    public void clearMemory() {
        RequestBuilder.MEMORY.evictAll();
    }

    /** Off the main thread. */
    public void clearDiskCache() {
        File[] files = RequestBuilder.diskCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }
}
