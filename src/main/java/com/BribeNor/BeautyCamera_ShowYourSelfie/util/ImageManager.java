package com.BribeNor.BeautyCamera_ShowYourSelfie.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Image files and bitmaps. Saved pictures go to Pictures/Edits in shared storage, working files to
 * its hidden .temp folder, which MainActivity deletes when it finishes.
 */
public class ImageManager {
    private static ImageManager instance;

    public static ImageManager getInstance() {
        if (instance == null) instance = new ImageManager();
        return instance;
    }

    private File getPictureDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Edits");
    }

    public File getTempDirectory() {
        return new File(getPictureDirectory(), ".temp");
    }

    /**
     * A new working file name, prefix + time + suffix, in the temp directory.
     */
    public File createTempFile(Context ctx, String prefix, String suffix) {
        File dir = getTempDirectory();
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    /**
     * A new file name for a picture to keep, with the extension ext.
     */
    public File createImageFile(Context ctx, String ext) {
        File dir = getPictureDirectory();
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ext);
    }

    /**
     * Writes bmp as a JPEG. Returns path, or null when writing failed.
     */
    public String saveBitmap(Bitmap bmp, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 95, out) ? path : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file sampled down by powers of two until it fits maxWidth x maxHeight.
     */
    public Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxWidth
                || options.outHeight / options.inSampleSize > maxHeight)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * loadBitmap(path, width, height) off the UI thread; cb gets the bitmap (or null) on the UI
     * thread.
     */
    public AsyncTask<String, Void, Bitmap> loadBitmapAsync(final AdCallback cb, String path, final int width, final int height) {
        return new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... paths) {
                return loadBitmap(paths[0], width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                cb.onResult(bitmap);
            }
        }.execute(path);
    }

    public Bitmap decodeResource(Context ctx, int resId) {
        return BitmapFactory.decodeResource(ctx.getResources(), resId);
    }

    /**
     * Draws the view into a new bitmap; null while it has no size.
     */
    public Bitmap captureView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public Uri getUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * A file uri's path, else a copy of the content in a temp file ending in ext; null when the
     * content cannot be read.
     */
    public String getRealPath(Context ctx, Uri uri, String ext) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File copy = createTempFile(ctx, "picked", ext);
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath());
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path of a picture picked from the gallery (request 201).
     */
    public String getGalleryPath(Context ctx, Intent data) {
        return getRealPath(ctx, data.getData(), ".jpg");
    }

    /**
     * Has the media scanner add the file, so the gallery shows it.
     */
    public void addToGallery(Context ctx, String path) {
        MediaScannerConnection.scanFile(ctx, new String[]{path}, null, null);
    }
}
