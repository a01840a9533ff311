package com.BribeNor.BeautyCamera_ShowYourSelfie.api;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.practical.truth.expression.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Built on first use, with the base URL from the app's api_base_url string. Callbacks are
     * delivered on the main thread.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(ActivityThread.currentApplication().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
