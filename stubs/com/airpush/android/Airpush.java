package com.airpush.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push-ad SDK: starting it only logs the app id, under the tag "Airpush".
 */
public class Airpush {
    public Airpush(Context context, String appId, String apiKey, boolean test) {
        Log.i("Airpush", "start " + appId);
    }
}
