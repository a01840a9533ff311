// Stand-in for Glide's RequestBuilder, written for this project: decodes the model off the UI
// thread into an ImageView (delivered on the main thread) or a future. http(s) images are kept in
// the disk cache directory and in a small memory cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    static final LruCache<String, Bitmap> MEMORY = new LruCache<>(16);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** The latest request per view, so an older load finishing late does not overwrite it. */
    private static final Map<ImageView, RequestBuilder> TARGETS = new WeakHashMap<>();

    private final Context context;
    private final Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    static File diskCacheDir(Context context) {
        return new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    public RequestBuilder apply(RequestOptions options) {
        if (options != null) this.options = options;
        return this;
    }

    /** Shows the placeholder, then the image once decoded; a failed load keeps the placeholder. */
    public void into(ImageView view) {
        // Unlike the library, which requires the main thread and returns the view target, this
        // checks no thread and returns nothing.
        TARGETS.put(view, this);
        if (options.placeholder != 0) view.setImageResource(options.placeholder);
        EXECUTOR.execute(() -> {
            Drawable drawable;
            try {
                drawable = load();
            } catch (Exception e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (TARGETS.get(view) != this) return;
                TARGETS.remove(view);
                view.setImageDrawable(drawable);
            });
        });
    }

    /** get() blocks until the image is decoded. */
    public FutureTarget<Drawable> submit() {
        FutureTarget<Drawable> future = new FutureTarget<>(this::load);
        EXECUTOR.execute(future);
        return future;
    }

    private Drawable load() throws IOException {
        if (model instanceof Integer) return context.getDrawable((Integer) model);
        String s = model.toString();
        boolean remote = s.startsWith("http:") || s.startsWith("https:");
        String key = s + "@" + options.width + "x" + options.height;
        // Only http(s) images use the memory cache, which holds sixteen bitmaps whatever their
        // size; the library's memory cache also takes local and resource images and is bounded by
        // bytes.
        Bitmap bitmap = remote ? MEMORY.get(key) : null;
        if (bitmap == null) {
            Uri uri = remote ? Uri.fromFile(download(s)) : s.contains("://") ? Uri.parse(s) : Uri.fromFile(new File(s));
            bitmap = decode(uri);
            if (bitmap == null) throw new IOException("Cannot decode " + s);
            if (remote) MEMORY.put(key, bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private File download(String url) throws IOException {
        File dir = diskCacheDir(context);
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (file.exists()) return file;
        dir.mkdirs();
        File tmp = File.createTempFile("load", null, dir);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            tmp.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        tmp.renameTo(file);
        return file;
    }

    /** Samples down by powers of two while the image still covers the override size. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        if (options.width > 0 && options.height > 0) {
            o.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, o);
            }
            // The sample size only doubles, with no scaling toward the override after it as in the
            // library: a 1000x1000 image with override 300x300 stops at sample size 2 and decodes
            // to 500x500.
            while (o.outWidth / (2 * o.inSampleSize) >= options.width
                    && o.outHeight / (2 * o.inSampleSize) >= options.height) o.inSampleSize *= 2;
            o.inJustDecodeBounds = false;
        }
        try (InputStream in = open(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
    }
}
