/*
 * On any broadcast it receives, creates the Airpush SDK object and, when the "is_cn" preference is
 * true, initialises the WAPS AppConnect instance.
 */
package cn.garreza.leg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.waps.AppConnect;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new com.airpush.android.Airpush(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY", false);
        // The default here is false, unlike BonkWallpaper's default of true, so a missing key
        // skips WAPS at this point.
        if (context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("is_cn", false)) {
            AppConnect.getInstance("YOUR_WAPS_APP_ID", context);
        }
    }
}
