/*
 * Builds a Retrofit client for the remote admin API and fetches the latest thumbnail with it. The
 * constructor assembles a Gson-backed Retrofit instance, checks that the base URL ends in a slash
 * and that ApiService is a non-generic interface, then creates the service proxy.
 * getLatestThumbnail enqueues the request asynchronously. On a usable response it Base64-decodes
 * the thumbnail field and stores the text in Constant.latest_img, and it reports only failures to
 * the caller's callback.
 */
package com.ts.utils;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uj.LatestThumbnailResponse;

public class ApiManager {
    /**
     * Must end in "/" so that relative endpoint paths such as latest_img resolve beneath it; the
     * constructor enforces this.
     */
    private static final String BASE_URL = "https://admin.api-host.example/";
    private ApiService apiService;

    public ApiManager() {
        // Assemble the HTTP client configuration and create the service proxy.
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, so a bad constant fails
        // here at construction time.
        HttpUrl baseUrl = HttpUrl.get(BASE_URL);
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson serializer = new Gson();
        converterFactories.add(GsonConverterFactory.create(serializer));
        OkHttpClient httpClient = new OkHttpClient();
        // No call adapter factories are added here, so Retrofit uses its built-in adapter and
        // service methods return plain Call objects.
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(httpClient).baseUrl(baseUrl);
        retrofitBuilder.converterFactories().addAll(converterFactories);
        retrofitBuilder.callAdapterFactories().addAll(adapterFactories);
        Retrofit retrofit = retrofitBuilder.build();

        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Reject generic service interfaces, including inherited ones.
        ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
        interfaces.add(ApiService.class);
        // Breadth-first walk over ApiService and every interface it extends. ApiService declares
        // no type parameters and extends nothing, so the loop runs once and passes.
        while (!interfaces.isEmpty()) {
            Class<?> type = interfaces.removeFirst();
            if (type.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(type.getName());
                if (type != ApiService.class) {
                    builder.append(" which is an interface of ");
                    builder.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(interfaces, type.getInterfaces());
        }
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The callback is invoked only on failure: a non-2xx status, a null body, or a transport error
     * passed through from Retrofit.
     */
    public void getLatestThumbnail(Callback<LatestThumbnailResponse> callback) {
        Call<LatestThumbnailResponse> call = apiService.getLatestThumbnail();

        call.enqueue(new Callback<LatestThumbnailResponse>() {
            @Override
            public void onResponse(Call<LatestThumbnailResponse> call, Response<LatestThumbnailResponse> response) {
                // isSuccessful is true only for HTTP status codes 200 through 299.
                if (response.isSuccessful()) {
                    LatestThumbnailResponse thumbnailResponse = response.body();
                    if (thumbnailResponse != null) {
                        String encodedImage = thumbnailResponse.mp3_thumbnail;
                        String decodedImage = decryptData(encodedImage);
                        // This is shared static state, and it changes only after this asynchronous
                        // response arrives, so code that reads it earlier sees the previous value.
                        Constant.latest_img = decodedImage;
                        Log.d("surats", decodedImage + "");
                    } else {
                        callback.onFailure(call, new Throwable("Response body is null"));
                    }
                } else {
                    callback.onFailure(call, new Throwable("Response unsuccessful"));
                }
            }

            @Override
            public void onFailure(Call<LatestThumbnailResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Base64-decodes the input with default flags and builds a String from the bytes using the
     * platform default charset, which is UTF-8 on Android; malformed Base64 makes Base64.decode
     * throw IllegalArgumentException.
     */
    private String decryptData(String encryptedData) {
        new API();
        byte[] decodedBytes = Base64.decode(encryptedData, Base64.DEFAULT);
        String decodedString = new String(decodedBytes);
        return decodedString;
    }
}
