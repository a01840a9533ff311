/*
 * Retrofit interface to the ad server: one call fetches the list of house ads for the home screen,
 * the other the ad check result.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.api;

import com.BribeNor.BeautyCamera_ShowYourSelfie.model.AdCheckResponse;
import com.BribeNor.BeautyCamera_ShowYourSelfie.model.AdItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdsApi {
    @GET("ads/home")
    Call<List<AdItem>> getHomeAds();

    @GET("ads/check")
    Call<AdCheckResponse> getAdCheck();
}
