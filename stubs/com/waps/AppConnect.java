package com.waps;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the offer-wall and push SDK: one connection per process that logs what is asked of
 * it under the tag "AppConnect". It shows no offers and serves no push ad, so no points are earned.
 */
public class AppConnect {
    private static AppConnect instance;

    public static AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    public static AppConnect getInstance(String appId, Context context) {
        Log.i("AppConnect", "connect " + appId);
        return getInstance(context);
    }

    public void setPushIcon(int icon) {
    }

    public void setPushAudio(boolean audio) {
    }

    public void getPushAd() {
        Log.i("AppConnect", "push ad");
    }

    public void showOffers(Context context) {
        Log.i("AppConnect", "offers");
    }
}
