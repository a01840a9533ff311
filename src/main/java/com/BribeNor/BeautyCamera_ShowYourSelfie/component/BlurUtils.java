package com.BribeNor.BeautyCamera_ShowYourSelfie.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur done on the pixels in plain Java.
 */
public class BlurUtils {

    /**
     * Returns a new bitmap in which each pixel is the mean of the pixels within radius of it,
     * horizontally then vertically. The source is left as it is.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurLines(pixels, temp, w, h, 1, w, radius);
        blurLines(temp, pixels, h, w, w, 1, radius);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs count lines of length samples each; samples of a line are step apart, lines start
     * stride apart. Edges average only the samples that exist.
     */
    private static void blurLines(int[] in, int[] out, int length, int count, int step, int stride, int radius) {
        for (int line = 0; line < count; line++) {
            int start = line * stride;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
