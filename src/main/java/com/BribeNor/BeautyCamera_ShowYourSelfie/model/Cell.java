package com.BribeNor.BeautyCamera_ShowYourSelfie.model;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * One rectangle of a collage template, in template units, or of a camera layout, in fractions of
 * the preview. A cell with isPhoto set is the blurred backdrop of the photo rather than the photo.
 */
public class Cell {
    public float x, y, width, height;
    public Boolean isPhoto;
    /**
     * Shape mask of the cell; null for a plain rectangle.
     */
    public Bitmap mask;
    /**
     * Number image of a camera layout slot.
     */
    public int imageRes;
    public String path;
    public ImageView imageView;
    public Bitmap bitmap;
    public AsyncTask<String, Void, Bitmap> loadTask;
    public int targetWidth, targetHeight;

    public Cell(float x, float y, float width, float height, boolean isPhoto) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.isPhoto = isPhoto;
    }

    public void setContent(String path, ImageView imageView) {
        this.path = path;
        this.imageView = imageView;
    }
}
