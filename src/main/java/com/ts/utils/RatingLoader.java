/*
 * Sends the user's rating for the song now playing by building a "song_rating" API request and
 * running it in a RateTask that is given the callback.
 */
package com.ts.utils;

import android.content.Context;

import app.fetch.RateTask;

import callbacks.RateCallback;

public class RatingLoader {

    private final Context context;
    private final RateCallback listener;
    private final Methods methods;
    private final String rate;

    public RatingLoader(Context context, RateCallback listener, String rate, Methods methods) {
        this.context = context;
        this.listener = listener;
        this.rate = rate;
        this.methods = methods;
    }

    public void loadRating(){
        String deviceID = Tools.getDeviceID(context);
        String token;
        // A logged-in user's id is sent; with no user, or an empty userId, the device ID is used.
        if (Constant.itemUser != null && !Constant.itemUser.userId.equals("")) {
            token = Constant.itemUser.userId;
        } else {
            token = deviceID;
        }

        // The song comes from Constant.arrayList_play at Constant.playPos, so the play list must
        // be non-empty and playPos in range, or ArrayList.get throws.
        new RateTask(listener, methods.getAPIRequest("song_rating", 0, token, Constant.arrayList_play.get(Constant.playPos).songId, "", "", "", "", "", "", rate, "", "", "", "", "", "", null, null)).execute();
    }

}
