// Stand-in for Glide's DiskCacheStrategy, written for this project; the stand-in loader ignores it.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy();
}
