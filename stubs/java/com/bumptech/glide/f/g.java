// Stand-in for Glide's RequestOptions under its short name, written for this project.
package com.bumptech.glide.f;

import com.bumptech.glide.request.RequestOptions;

public class g extends RequestOptions {
    /** Default options. */
    public static g a() {
        return new g();
    }
}
