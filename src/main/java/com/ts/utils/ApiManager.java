package com.ts.utils;

import android.util.Base64;
import android.util.Log;

import gn.a0_2;
import gn.b0_2;
import gn.b_2;
import gn.c0_2;
import gn.c_2;
import gn.d_2;
import gn.e_2;
import gn.x_2;

import hn.a_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import lf.h;

import om.t_2;

import uj.w_2;

public class ApiManager {
    private static final String BASE_URL = "https://admin.api-host.example/";
    private ApiService apiService;

    public ApiManager() {
        // Assemble the HTTP client configuration and create the service proxy.
        x_2 platform = x_2.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        t_2.a_2 urlBuilder = new t_2.a_2();
        urlBuilder.d(null, BASE_URL);
        t_2 baseUrl = urlBuilder.a();
        List<String> pathSegments = baseUrl.f;
        // The base URL must end in a slash, which leaves an empty last path segment. Any other
        // ending fails construction.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        h serializer = new h();
        converterFactories.add(new a_2(serializer));
        om.x_2 httpClient = new om.x_2();
        Executor callbackExecutor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        gn.h defaultAdapterFactory = new gn.h(callbackExecutor);
        // When platform.a is set, one extra adapter factory goes before the default one and one
        // extra converter goes last.
        int extraFactories = platform.a ? 1 : 0;
        adapterFactories.addAll(extraFactories != 0
                ? Arrays.asList(new c_2.a_2[]{e_2.a, defaultAdapterFactory})
                : Collections.singletonList(defaultAdapterFactory));
        // The capacity covers the built-in first converter, the given factories and the optional
        // extra one.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + extraFactories);
        // This converter is added first, so it comes before the serializer-based factory.
        converters.add(new gn.a_2());
        converters.addAll(converterFactories);
        converters.addAll(extraFactories != 0 ? Collections.singletonList(gn.t_2.a) : Collections.emptyList());
        c0_2 retrofit = new c0_2(httpClient, baseUrl, Collections.unmodifiableList(converters),
                Collections.unmodifiableList(adapterFactories), callbackExecutor);

        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Reject generic service interfaces, including inherited ones.
        ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
        interfaces.add(ApiService.class);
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
        // Load service methods up front when eager validation is enabled.
        if (retrofit.g) {
            x_2 currentPlatform = x_2.c;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Every call on apiService goes through the b0_2 handler built on retrofit.
        apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class[]{ApiService.class}, new b0_2(retrofit));
    }

    /**
     * Transport failures and unsuccessful or empty responses go to callback.onFailure. The success
     * path stores its result in Constant.latest_img instead.
     */
    public void getLatestThumbnail(d_2<w_2> callback) {
        b_2<w_2> call = apiService.getLatestThumbnail();

        call.l(new d_2<w_2>() {
            @Override
            public void onResponse(b_2<w_2> call, a0_2<w_2> response) {
                if (response.a.l()) {
                    w_2 thumbnailResponse = response.b;
                    if (thumbnailResponse != null) {
                        String encodedImage = null;
                        String decodedImage = decryptData(encodedImage);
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
            public void onFailure(b_2<w_2> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    private String decryptData(String encryptedData) {
        new API();
        // The decoded bytes become a string in the platform default charset.
        byte[] decodedBytes = Base64.decode(encryptedData, Base64.DEFAULT);
        String decodedString = new String(decodedBytes);
        return decodedString;
    }
}
