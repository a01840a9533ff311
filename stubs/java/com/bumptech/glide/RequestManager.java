// Stand-in for Glide's RequestManager, written for this project.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** model: a file path, a Uri or http(s) URL, or an Integer resource id. */
    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }
}
