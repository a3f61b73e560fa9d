/*
 * Live wallpaper service that, on creation, reads the private "settings" preferences to work out
 * how many pictures it can cycle through. That count is a number of built-in pictures plus any
 * .png files in a configured folder, and it hands itself to a WallpaperEngine as both service and
 * owner. It also keeps an adShown flag that limits the push-ad request to once. Its static helpers
 * take the instance as an argument and set or clear that flag.
 */
package cn.garreza.leg;

import android.content.SharedPreferences;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;

import com.waps.AppConnect;

import java.io.File;

public class BonkWallpaper extends WallpaperService {

    int firstPicture = R$drawable.i1001;

    /**
     * totalCount is baseCount plus the .png files found, so "opic" 10 with 3 .png files gives
     * baseCount 10 and totalCount 13.
     */
    int totalCount = 0;
    int baseCount = 0;
    int currentIndex = 0;

    boolean isCn = true;
    boolean adShown = false;
    File[] pngFiles = null;
    final Handler handler = new Handler();

    /**
     * An empty path clears pngFiles. A path that is missing or not a directory leaves pngFiles as
     * it was, which is null from the field initialiser on the first call. listFiles itself returns
     * null on an I/O error, so callers null-check the result.
     */
    private void loadFiles(String path) {
        if ("".equals(path)) {
            pngFiles = null;
        } else {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                pngFiles = dir.listFiles(new SuffixFilter(".png"));
            }
        }
    }

    static void resetAdShown(BonkWallpaper wallpaper) {
        wallpaper.adShown = false;
    }

    // Requests the push ad only once until the flag is reset.
    static void showPushAd(BonkWallpaper wallpaper) {
        if (!wallpaper.adShown) {
            wallpaper.adShown = true;
            AppConnect.getInstance(wallpaper).setPushIcon(android.R.drawable.sym_action_chat);
            AppConnect.getInstance(wallpaper).setPushAudio(false);
            AppConnect.getInstance(wallpaper).getPushAd();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        isCn = preferences.getBoolean("is_cn", true);

        String path = preferences.getString("path", "");

        // With "More" true, which is the default, the count is fixed at 5 and the folder is never
        // scanned. Every other case uses "opic" (default 10) plus the folder's .png count.
        if (isCn) {
            if (preferences.getBoolean("More", true)) {
                totalCount = 5;
                baseCount = totalCount;
            } else {
                totalCount = preferences.getInt("opic", 10);
                baseCount = totalCount;

                loadFiles(path);
                if (pngFiles != null) {
                    totalCount += pngFiles.length;
                }
            }
        } else {
            totalCount = preferences.getInt("opic", 10);
            baseCount = totalCount;

            loadFiles(path);
            if (pngFiles != null) {
                totalCount += pngFiles.length;
            }
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
