// Stand-in for the Pailedi ad SDK (not rebuilt): no ads are fetched or drawn. Each init keeps its listener
// under its slot id; a show answers onAdShow on that slot's listener (a reward show then onAdComplete and
// onAdClose, as a viewer who watched to the end, or only onAdClose once a test sets rewardWatchedToEnd to
// false), a close answers onAdClose. Every call is logged, and the answers come later, posted to the main
// looper, as a real ad's do.
package com.pailedi.wd.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pailedi.wd.listener.WWaterFallListener;

import java.util.HashMap;
import java.util.Map;

public class WD {

    private static final String TAG = "WD";
    private static final Map<Integer, WWaterFallListener> listeners = new HashMap<>();
    public static boolean rewardWatchedToEnd = true;

    private static void init(String call, String adId, int slot, WWaterFallListener listener) {
        Log.i(TAG, call + " " + slot + " " + adId);
        listeners.put(slot, listener);
    }

    private static void show(String call, int slot) {
        Log.i(TAG, call + " " + slot);
        final WWaterFallListener listener = listeners.get(slot);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(slot));
    }

    private static void close(String call, int slot) {
        Log.i(TAG, call + " " + slot);
        final WWaterFallListener listener = listeners.get(slot);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdClose(slot));
    }

    public static void initWaterFallBannerAd(Activity activity, String adId, String extra, int slot, int orientation, WWaterFallListener listener) {
        init("initWaterFallBannerAd", adId, slot, listener);
    }

    public static void initWaterFallInterstitialAd(Activity activity, String adId, String extra, int slot, int orientation, WWaterFallListener listener) {
        init("initWaterFallInterstitialAd", adId, slot, listener);
    }

    public static void initWaterFallRewardAd(Activity activity, String adId, String extra, int slot, int orientation, WWaterFallListener listener) {
        init("initWaterFallRewardAd", adId, slot, listener);
    }

    public static void initWaterFallFloatIconAd(Activity activity, String adId, String extra, int slot, int orientation, WWaterFallListener listener) {
        init("initWaterFallFloatIconAd", adId, slot, listener);
    }

    public static void initWaterFallPatchAd(Activity activity, String adId, String extra, int slot, int orientation, WWaterFallListener listener) {
        init("initWaterFallPatchAd", adId, slot, listener);
    }

    public static void initWaterFallAutoAd(Activity activity, String adId, String extra, int slot, int orientation, WWaterFallListener listener) {
        init("initWaterFallAutoAd", adId, slot, listener);
    }

    public static void showWaterFallBannerAd(int slot) {
        show("showWaterFallBannerAd", slot);
    }

    public static void showNativeBanner(int slot) {
        show("showNativeBanner", slot);
    }

    public static void showWaterFallInterstitialAd(int slot) {
        show("showWaterFallInterstitialAd", slot);
    }

    public static void showWaterFallFloatIconAd(int slot) {
        show("showWaterFallFloatIconAd", slot);
    }

    public static void showWaterFallPatchAd(int slot) {
        show("showWaterFallPatchAd", slot);
    }

    public static void showWaterFallAutoAd(int slot) {
        show("showWaterFallAutoAd", slot);
    }

    public static void showWaterFallRewardAd(int slot) {
        show("showWaterFallRewardAd", slot);
        final WWaterFallListener listener = listeners.get(slot);
        Handler main = new Handler(Looper.getMainLooper());
        if (rewardWatchedToEnd) {
            main.post(() -> listener.onAdComplete(slot));
        }
        main.post(() -> listener.onAdClose(slot));
    }

    public static void closeWaterFallBannerAd(int slot) {
        close("closeWaterFallBannerAd", slot);
    }

    public static void closeWaterFallPatchAd(int slot) {
        close("closeWaterFallPatchAd", slot);
    }
}
