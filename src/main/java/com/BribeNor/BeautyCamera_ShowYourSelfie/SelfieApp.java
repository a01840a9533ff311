/*
 * Sets up app-wide services when the process starts and loads the home ad list into static fields
 * that other code reads. onCreate sets the font defaults and clears Glide's memory cache, while a
 * separate thread clears the disk cache. It then resets adCheck and builds the Retrofit api, which
 * must exist before any fetch method runs. If AdGate allows ads, loadHomeAds stores the list in
 * ads and its last index in adCount. On success, pickRandomIndex chooses an index, and
 * ImagePreloadTask loads every ad image into Glide's cache.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;

import com.BribeNor.BeautyCamera_ShowYourSelfie.api.ApiClient;
import com.BribeNor.BeautyCamera_ShowYourSelfie.api.AdsApi;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.AdItem;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.AdCheckResponse;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.practical.truth.expression.R;
import com.xw.appsflyer.AppsFlyerLoader;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SelfieApp extends Application {
    /**
     * adCount holds the last valid index of ads (size minus one), not the size. randomIndex stays
     * 0 until pickRandomIndex runs.
     */
    int adCount = 0, randomIndex = 0;
    AdsApi api;
    public static List<AdItem> ads;

    /**
     * Returns a call that has not started; api is null until onCreate builds it, so calling this
     * earlier throws a NullPointerException.
     */
    public Call<List<AdItem>> fetchHomeAds() {
        return api.getHomeAds();
    }

    /**
     * Glide only allows clearDiskCache off the main thread, so onCreate runs this Runnable on a
     * new Thread.
     */
    Runnable clearMemoryTask = new Runnable() {
        @Override
        public void run() {
            Glide.get(SelfieApp.this).clearDiskCache();
        }
    };
    /**
     * onCreate sets this to a default built with false before any network answer, so readers after
     * onCreate never see null.
     */
    public static AdCheckResponse adCheck;

    public void setAdCount(int adSize) {
        this.adCount = adSize;
    }

    /**
     * Any HTTP response, even an error status, reports true; false comes only from onFailure, when
     * the request itself fails.
     */
    public void loadAdCheck(final AdCallback callback) {
        fetchAdCheck().enqueue(new Callback<AdCheckResponse>() {
            @Override
            public void onResponse(Call<AdCheckResponse> call, Response<AdCheckResponse> response) {
                if (getApplicationContext() == null) return;
                // An error status gives no body; adCheck then keeps the answer it had.
                if (response.body() != null)
                    adCheck = response.body();
                callback.onResult(true);
            }

            @Override
            public void onFailure(Call<AdCheckResponse> call, Throwable t) {
                callback.onResult(false);
            }
        });
    }

    public Call<AdCheckResponse> fetchAdCheck() {
        return api.getAdCheck();
    }

    public void loadHomeAds(final AdCallback callback) {
        fetchHomeAds().enqueue(new Callback<List<AdItem>>() {
            @Override
            public void onResponse(Call<List<AdItem>> call, Response<List<AdItem>> response) {
                if (getApplicationContext() == null) return;
                // An error status gives no body, and an empty list has no ad to pick: both report
                // false and keep the list there was.
                if (response.body() == null || response.body().isEmpty()) {
                    callback.onResult(false);
                    return;
                }
                // The old list is emptied in place before the field points at the new body, so
                // code still holding the old list object sees it empty.
                if (ads != null) {
                    if (ads != null && ads.size() > 0) {
                        ads.removeAll(ads);
                        ads.clear();
                    }
                }
                ads = response.body();
                // For example, 5 ads give adCount 4, so pickRandomIndex draws from 0 to 4.
                setAdCount(ads.size() - 1);
                callback.onResult(true);

            }

            @Override
            public void onFailure(Call<List<AdItem>> call, Throwable t) {
                callback.onResult(false);
            }
        });
    }


    public void pickRandomIndex() {
        // nextInt(adCount + 1) returns 0 to adCount inclusive; with adCount still 0, the result is
        // always 0.
        randomIndex = new Random().nextInt(adCount + 1);
    }


    public int getRandomIndex() {
        return randomIndex;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppsFlyerLoader.initAF(this);
        AppsFlyerLoader.point(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Futura Book font.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        Glide.get(this).clearMemory();
        new Thread(clearMemoryTask).start();
        // Reset before the ad request, so adCheck has a value even if loadAdCheck never succeeds.
        adCheck = new AdCheckResponse(false);
        api = ApiClient.getRetrofit().create(AdsApi.class);
        if (AdGate.getInstance().shouldShowAds(this)) {
            loadHomeAds(new AdCallback() {
                @Override
                public void onResult(Object o) {
                    // loadHomeAds always passes a boolean, so this cast holds; the index is picked
                    // before preloading so it refers to the new list.
                    if ((Boolean) o) {
                        pickRandomIndex();
                        new ImagePreloadTask().execute();
                    }
                }
            });
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    // Loads every home ad image through Glide and waits for each one.
    private class ImagePreloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each get() blocks this background thread, so images load one at a time; a failed
            // image is logged and the loop goes on to the next.
            for (AdItem adItem : ads) {
                Uri uri = Uri.parse(adItem.getImageUrl());
                FutureTarget<Drawable> target = Glide.with(SelfieApp.this).load(uri).submit();
                try {
                    target.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
        }
    }


}
