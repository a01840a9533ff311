package com.BribeNor.BeautyCamera_ShowYourSelfie.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.practical.truth.expression.R;

import java.util.Random;

/**
 * Whether ads may show, plus the app's outgoing intents: links, store page, email, sharing and the
 * gallery pick.
 */
public class AdGate {
    private static AdGate instance;
    private final Random random = new Random();

    public static AdGate getInstance() {
        if (instance == null) instance = new AdGate();
        return instance;
    }

    /**
     * Ads need the network; this does not wait for the ad check.
     */
    public boolean shouldShowAds(Context ctx) {
        return isOnline(ctx);
    }

    public boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void openLink(Context ctx, String url) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openAppLink(Context ctx, String url) {
        openLink(ctx, url);
    }

    /**
     * Opens this app's page in the store.
     */
    public void rateApp(Context ctx) {
        openLink(ctx, "market://details?id=" + ctx.getPackageName());
    }

    public void sendEmail(Context ctx, String subject, String body, String to, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        ctx.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Offers the image at path to any app that takes images. A null path (nothing saved) sends
     * nothing.
     */
    public void shareImage(Context ctx, String path, View view) {
        share(ctx, path, null, null);
    }

    public void shareToInstagram(Context ctx, String path, View view) {
        share(ctx, path, "com.instagram.android", "Instagram");
    }

    public void shareToWhatsApp(Context ctx, String path, View view) {
        share(ctx, path, "com.whatsapp", "WhatsApp");
    }

    public void shareToFacebook(Context ctx, String path, View view) {
        share(ctx, path, "com.facebook.katana", "Facebook");
    }

    public void shareToTwitter(Context ctx, String path, View view) {
        share(ctx, path, "com.twitter.android", "Twitter");
    }

    /**
     * With a package, the image goes straight to that app, or a toast says it is not installed;
     * without one, through the chooser.
     */
    private void share(Context ctx, String path, String packageName, String appName) {
        if (path == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, ImageManager.getInstance().getUri(path));
        if (packageName == null) {
            ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.share)));
            return;
        }
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(ctx, ctx.getString(R.string.appNotInstalled, appName), Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setPackage(packageName);
        ctx.startActivity(intent);
    }

    public int dpToPx(Context ctx, float dp) {
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * A random number from min to max, both included.
     */
    public int nextInt(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Lets the user pick a picture from the gallery; the result comes back with request code 201.
     */
    public void handleEditRequest(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 201);
    }
}
