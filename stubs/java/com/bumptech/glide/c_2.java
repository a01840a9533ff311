// Stand-in for Glide's Glide under its short name, written for this project: a(Activity) and
// b(Context) are with(), a(Context) is get() with the cache clears.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class c_2 extends Glide {
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static RequestManager a(Activity activity) {
        return with(activity);
    }

    public static RequestManager b(Context context) {
        return with(context);
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    /** clearMemory: on the main thread. */
    public void f() {
        RequestBuilder.MEMORY.evictAll();
    }

    /** clearDiskCache: off the main thread. */
    public void g() {
        File[] files = RequestBuilder.diskCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }
}
