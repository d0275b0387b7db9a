/*
 * Retrofit declaration of a single GET to latest_img returning LatestThumbnailResponse.
 */
package com.ts.utils;

import retrofit2.Call;

import retrofit2.http.GET;

import uj.LatestThumbnailResponse;

public interface ApiService {
    @GET("latest_img")
    Call<LatestThumbnailResponse> getLatestThumbnail();
}
