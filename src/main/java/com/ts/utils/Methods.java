package com.ts.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;

import interfaces.ItemClickCallback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's shared helpers: the server request, network state, the encoding of stored user data.
 */
public class Methods {

    /** The form field of each getAPIRequest argument, in order (the server reads these names). */
    private static final String[] FIELDS = {"method_name", "page", "device_id", "id", "search_text", "type",
            "cat_id", "album_id", "artist_name", "playlist_id", "rate", "date", "password", "name", "phone",
            "user_id", "comment"};

    private final Context context;
    private ItemClickCallback itemClickCallback;

    public Methods(Context context) {
        this.context = context;
    }

    public Methods(Context context, boolean unused) {
        this(context);
    }

    public Methods(Context context, ItemClickCallback itemClickCallback) {
        this(context);
        this.itemClickCallback = itemClickCallback;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The form the app posts to Constant.SERVER_URL: one field per non-null argument, named by
     * FIELDS, and the image file, if any, as the part "image".
     */
    public RequestBody getAPIRequest(String method, int page, String deviceId, String id, String searchText,
                                     String type, String catId, String albumId, String artistName,
                                     String playlistId, String rate, String date, String password, String name,
                                     String phone, String userId, String comment, File image, File file) {
        String[] values = {method, String.valueOf(page), deviceId, id, searchText, type, catId, albumId, artistName,
                playlistId, rate, date, password, name, phone, userId, comment};
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < FIELDS.length; i++) {
            if (values[i] != null) {
                builder.addFormDataPart(FIELDS[i], values[i]);
            }
        }
        if (image != null) {
            builder.addFormDataPart("image", image.getName(), RequestBody.create(image, MediaType.parse("image/*")));
        }
        return builder.build();
    }

    /** Stored user data is kept Base64-encoded; decrypt gives back what encrypt was given. */
    public String encrypt(String value) {
        return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decrypt(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
