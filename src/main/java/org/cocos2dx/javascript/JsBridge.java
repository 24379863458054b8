/*
 * Connects the Cocos JavaScript game to static WD methods that take a numeric slot id, such as
 * showWaterFallBannerAd(1). Public methods called from JS post those show and close calls to the
 * UI thread. Listener callbacks report back by evaluating JS strings such as
 * window.nativeBridge.videoSuccess() on the GL thread. The constructor runs initAD, which
 * registers a listener for each slot and starts three Handler timers that re-post themselves: one
 * refreshes banner slot 1, and two periodically show slots 8 and 9. Shared boolean flags link
 * these parts: bannerShowing gates the refresh, kpspShowing and cpzdcShowing stop a timer from
 * stacking shows, and isShowPatch and patchBlocked gate the patch slot. Static helpers also build
 * a form-encoded POST body, send it with HttpURLConnection and read the reply into a string.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.pailedi.wd.listener.WInterstitialListener;
import com.pailedi.wd.listener.WWaterFallListener;
import com.pailedi.wd.platform.WD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.cocos2dx.javascript.net.NetUtil;
import org.cocos2dx.javascript.util.SDKDemoUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsBridge
{
    private WebView webkitWebview;
    private String TAG = "qygad_JsBridge";
    private boolean isX5 = false;

    /**
     * Field initializers, including the three Handlers and bannerShowing = true, run before this
     * body, so initAD can post to them. mActivity must be assigned before initAD because every WD
     * init call there passes it.
     */
    public JsBridge(AppActivity appActivity)
    {
        isX5 = false;
        this.mActivity = appActivity;
        initAD();
    }
    /**
     * Starts true, so the 15 s refresh closes and re-shows slot 1 even if showBanner was never
     * called. showBanner and showNativeBanner set it and closeBanner clears it. closeBanner1
     * leaves it unchanged, so the refresh can bring the banner back after closeBanner1.
     */
    private boolean bannerShowing = true;
    /**
     * Ticks every 15 s for as long as the app runs, because it re-posts itself whether or not
     * bannerShowing is set. On each tick it closes banner slot 1 and asks reshowBannerHandler to
     * re-show it 2 s later. The Handler() constructor binds to the Looper of the thread that
     * builds JsBridge.
     */
    private Handler bannerHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Log.e("关闭banner","关闭banner "+ bannerShowing);

            if(bannerShowing){
                WD.closeWaterFallBannerAd(1);
                reshowBannerHandler.sendEmptyMessageDelayed(1,2000);
            }
            bannerHandler.sendEmptyMessageDelayed(1,1000 * 15);
        }
    };

    /**
     * Re-shows banner slot 1 to end a refresh cycle. It checks bannerShowing again in case the
     * banner was turned off during the 2 s gap.
     */
    private Handler reshowBannerHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Log.e("刷新banner","刷新banner "+ bannerShowing);
            if(bannerShowing){
                WD.showWaterFallBannerAd(1);
            }
        }
    };


    /**
     * Starts false, so the first Handler_kpsp tick, 30 s after construction, shows slot 9.
     */
    private boolean kpspShowing = false;

    /**
     * The flag keeps the timer from starting a second auto ad while one is up. Only the slot 9
     * onAdClose or onAdFailed callbacks clear it. initAD sends the first message after 30 s, and
     * the handler then re-posts itself every 30 s.
     */
    private Handler Handler_kpsp = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (!kpspShowing) {
                SplashZdk();
                Log.e("App", "开屏视频");
                // Set as soon as SplashZdk has posted the show, before the ad appears. A tick 30 s
                // later that still finds it true skips the show and only re-posts.
                kpspShowing = true;
            } else {
                Log.e("App", "开屏视频 正在显示");
            }
            //30秒 间隔
            Handler_kpsp.sendEmptyMessageDelayed(1, 30000);
        }
    };

    /**
     * Guards Handler_cpzdc the same way kpspShowing guards Handler_kpsp. Only the slot 8 onAdClose
     * and onAdFailed callbacks reset it.
     */
    private boolean cpzdcShowing = false;
    /**
     * First fires 30 s after initAD and re-posts itself after every tick, whatever the flag says.
     * Each show goes through showNativeChaPingzdc, which first closes any requested patch and then
     * shows slot 8.
     */
    private Handler Handler_cpzdc = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!cpzdcShowing) {
                showNativeChaPingzdc();
                Log.e("App", "插屏 zdc");
                cpzdcShowing = true;
            } else {
                Log.e("App", "插屏 zdc 正在展示");
            }
            Handler_cpzdc.sendEmptyMessageDelayed(1, 1000 * 30);
        }
    };
    private boolean videoIsShowing = false;

    /**
     * The timers are posted before the WD init calls, so their first ticks come 15 s (banner) and
     * 30 s (slots 8 and 9) after construction.
     */
    private void initAD(){
        Handler_cpzdc.sendEmptyMessageDelayed(1, 1000 * 30);
        Handler_kpsp.sendEmptyMessageDelayed(1, 30000);

        bannerHandler.sendEmptyMessageDelayed(1,1000 * 15);

        // Slot ids registered below are 1 banner, 2, 3, 7 and 8 interstitial, 4 reward, 5 float
        // icon, 6 patch and 9 auto. Every show or close call elsewhere in this class uses these
        // same ids.
        WD.initWaterFallBannerAd(mActivity, Constant.nativeBannerId,"",1, -1, new WWaterFallListener() {
            @Override
            public void onAdShow(int aId) {
            }

            @Override
            public void onAdClose(int aId) {
            }

            @Override
            public void onAdComplete(int aId) {

            }

            @Override
            public void onAdClick(int aId) {

            }

            @Override
            public void onAdReady(int aId) {

            }

            @Override
            public void onAdFailed(int aId, String msg) {
                Log.e("App", "banner failed:" + aId + "-------------msg:" + msg);
            }
        });
        WInterstitialListener mNativeInterstitialListener1 = new WInterstitialListener() {
            @Override
            public void onAdReady(int aId) {
                Log.e("App", "initNativeInterstitialAd1 onAdReady:" + aId);
            }

            @Override
            public void onAdShow(int aId) {
                Log.e("App", "initNativeInterstitialAd1 onAdShow:" + aId);
            }

            @Override
            public void onAdClick(int aId) {
                Log.e("App", "initNativeInterstitialAd1 onAdClick:" + aId);
            }

            @Override
            public void onAdClose(int aId) {
                Log.e("App", "initNativeInterstitialAd1 onAdClose:" + aId);
            }

            @Override
            public void onAdFailed(int aId, String msg) {
                Log.e("App", "initNativeInterstitialAd1 failed:" + aId + "-------------msg:" + msg);

            }
        };

        //初始化原生插屏广告
        WD.initWaterFallInterstitialAd(mActivity, Constant.nativeInterAdId, "",2, -1, new WWaterFallListener() {

            @Override
            public void onAdComplete(int aId) {
            }

            @Override
            public void onAdReady(int aId) {
            }

            @Override
            public void onAdFailed(int aId, String msg) {
            }

            @Override
            public void onAdShow(int aId) {
                // When slot 2 appears, closeWaterFallPatchAd closes the patch only if isShowPatch
                // records a pending patch show.
                closeWaterFallPatchAd();
            }

            @Override
            public void onAdClick(int aId) {
            }

            @Override
            public void onAdClose(int aId) {
                // closeBanner closes the patch and banner slot 1, and stops the banner refresh.
                closeBanner();
                Log.e("App", "onAdClose:" + aId);
            }

        });

        //第二个原生插屏
        WD.initWaterFallInterstitialAd(mActivity, Constant.nativeInterAdId2, "", 3, -1, new WWaterFallListener() {
            @Override
            public void onAdClick(int aId) {

            }

            @Override
            public void onAdClose(int aId) {

            }

            @Override
            public void onAdComplete(int aId) {

            }

            @Override
            public void onAdFailed(int aId, String msg) {

            }

            @Override
            public void onAdReady(int aId) {

            }

            @Override
            public void onAdShow(int aId) {

            }
        });
        WD.initWaterFallRewardAd(mActivity, Constant.videoAdId,"",4,-1, new WWaterFallListener() {
            // Belongs to this listener instance only. Example: complete then close sends
            // videoSuccess once and no videoFailed, while a close alone sends videoFailed. Reset
            // on every close, so each new video starts false.
            private boolean rewarded;

            @Override
            public void onAdShow(int aId) {

            }

            @Override
            public void onAdClick(int aId) {

            }

            // A close without completion tells JS that the video failed.
            @Override
            public void onAdClose(int aId) {
                if (!rewarded) {
                    videoFailed();
                }
                rewarded = false;
            }

            @Override
            public void onAdComplete(int aId) {
                Log.e("App", "initRewardVideo videoSuccess:" + aId);
                rewarded = true;
                videoSuccess();
            }

            @Override
            public void onAdReady(int aId) {

            }

            @Override
            public void onAdFailed(int aId, String msg) {
                Log.e("App", "initRewardVideo failed:" + aId + "-------------msg:" + msg);
                // A failure reports videoFailed directly and does not touch rewarded.
                videoFailed();
            }
        });

        WD.initWaterFallFloatIconAd(mActivity, Constant.PatchAdId, "", 5, -1, new WWaterFallListener() {
            @Override
            public void onAdShow(int aId) {
                Log.d(TAG,"====== onAdShow");
            }

            @Override
            public void onAdClick(int aId) {
                Log.d(TAG,"====== onAdClick");
            }

            @Override
            public void onAdClose(int aId) {
                Log.d(TAG,"====== onAdClose");
            }

            @Override
            public void onAdComplete(int aId) {
                Log.d(TAG,"====== onAdComplete");
            }

            @Override
            public void onAdReady(int aId) {
                Log.d(TAG,"====== onAdReady");
            }

            @Override
            public void onAdFailed(int aId, String msg) {
                Log.d(TAG,"====== onAdFailed");
            }
        });

        WD.initWaterFallPatchAd(mActivity, Constant.NativePatchId, "", 6, -1, new WWaterFallListener() {
            @Override
            public void onAdComplete(int aId) {
            }

            @Override
            public void onAdReady(int aId) {
            }

            @Override
            public void onAdShow(int aId) {
                Log.d(TAG,"====== onAdShow");
                // closeBanner1 keeps bannerShowing true, so the next bannerHandler tick closes
                // slot 1 again and re-shows it 2 s later while the patch is still up.
                closeBanner1();
            }

            @Override
            public void onAdClick(int aId) {
            }

            @Override
            public void onAdClose(int aId) {
            }

            @Override
            public void onAdFailed(int aId, String msg) {
                Log.d(TAG, "====== onAdFailed" + aId + " " + msg);
            }
        });

        //第3个插屏广告
        WD.initWaterFallInterstitialAd(mActivity, Constant.nativeInterAdId3, "", 7, -1, new WWaterFallListener() {
            @Override
            public void onAdClick(int aId) {

            }

            @Override
            public void onAdClose(int aId) {

            }

            @Override
            public void onAdComplete(int aId) {

            }

            @Override
            public void onAdFailed(int aId, String msg) {
                Log.d(TAG, "====== onAdFailed" + aId + " " + msg);
            }

            @Override
            public void onAdReady(int aId) {

            }

            @Override
            public void onAdShow(int aId) {

            }
        });

        //第4个插屏广告
        WD.initWaterFallInterstitialAd(mActivity, Constant.nativeInterAdzdc, "", 8, -1, new WWaterFallListener() {
            @Override
            public void onAdClick(int aId) {

            }

            @Override
            public void onAdClose(int aId) {
                cpzdcShowing = false;
            }

            @Override
            public void onAdComplete(int aId) {

            }

            @Override
            public void onAdFailed(int aId, String msg) {
                // Clearing the flag on failure as well as on close lets the next 30 s tick try
                // slot 8 again instead of skipping it on every tick.
                cpzdcShowing = false;
                Log.d(TAG, "====== onAdFailed" + aId + " " + msg);
            }

            @Override
            public void onAdReady(int aId) {

            }

            @Override
            public void onAdShow(int aId) {

            }
        });

        //开屏广告
        WD.initWaterFallAutoAd(mActivity, Constant.SplashZdk, "", 9, -1, new WWaterFallListener() {
            @Override
            public void onAdClick(int aId) {

            }

            @Override
            public void onAdClose(int aId) {
                kpspShowing = false;
            }

            @Override
            public void onAdComplete(int aId) {

            }

            @Override
            public void onAdFailed(int aId, String msg) {
                // As with slot 8, clearing on failure lets the next Handler_kpsp tick retry slot
                // 9.
                kpspShowing = false;
            }

            @Override
            public void onAdReady(int aId) {

            }

            @Override
            public void onAdShow(int aId) {

            }
        });


    }

    /**
     * Cocos2dxJavascriptJavaBridge.evalString is run on the GL thread through runOnGLThread, as in
     * every JS callback here. The JS side must define window.nativeBridge.videoSuccess.
     */
    private void videoSuccess()
    {
        Log.e(TAG, "videosuccess");
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString( "window.nativeBridge.videoSuccess();" );
            }
        });
    }

    /**
     * Called from videoAD right after the reward show is requested. It reaches JS as
     * window.nativeBridge.ccGamePause() on the GL thread.
     */
    private void ccGamePause(){
        Log.e(TAG, "ccGamePause");
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString( "window.nativeBridge.ccGamePause();" );
            }
        });
    }


    @JavascriptInterface
    public void videoAD(){
        Log.d(TAG,"js调用java视频广告");


        // With no connection slot 4 is never requested. A toast is posted and videoFailed is sent
        // at once, so JS gets a failure without any listener callback.
        if(NetUtil.networkIsConnected(mActivity)){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WD.showWaterFallRewardAd(4);
                    ccGamePause();
                }
            });
        }else{
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "请连接网络", Toast.LENGTH_SHORT).show();
                }
            });
            videoFailed();
        }
    }


    private void videoFailed()
    {
        Log.e(TAG, "videoFailed");
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString( "window.nativeBridge.videoFailed();" );
                // gameStatus is read on the GL thread when the runnable runs, not when videoFailed
                // is called. Audio is resumed only when it equals 1.
                if (AppActivity.gameStatus == 1) {
                    Cocos2dxJavascriptJavaBridge.evalString("cc.audioEngine.resumeAll();");
                }
            }
        });
    }



    /**
     * Shows slot 2 without closing the patch first, unlike showNativeChaPing2, 3 and zdc. The slot
     * 2 onAdShow listener closes the patch once the ad appears.
     */
    @JavascriptInterface
    public void showAD()
    {
        Log.d(TAG, "JS调Java插屏广告");

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialSuccess();
                WD.showWaterFallInterstitialAd(2);

            }
        });

    }

    /**
     * Same as showAD but for slot 3, whose listener reacts to no callback.
     */
    public void showADPause()
    {
        Log.e(TAG, "JS调Java插屏广告 showADPause");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialSuccess();
                WD.showWaterFallInterstitialAd(3);
            }
        });

    }

    private boolean floatIconBlocked = false;

    /**
     * Shows float icon slot 5 unless floatIconBlocked is set. showFloat does exactly the same.
     */
    public void showPatch(){
        if(!floatIconBlocked){
            Log.e(TAG, "JS调Java瀑布流icon showPatch");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WD.showWaterFallFloatIconAd(5);
                }
            });
        }
    }

    public void showFloat(){
        if(!floatIconBlocked){
            Log.e(TAG, "JS调Java瀑布流icon showPatch");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WD.showWaterFallFloatIconAd(5);
                }
            });
        }
    }

    /**
     * System.exit ends the process right after finish() is requested, so lifecycle callbacks
     * queued by finish() may not run.
     */
    @JavascriptInterface
    public void quitgame(){
        mActivity.finish();
        System.exit(0);
    }

    @JavascriptInterface
    public void closeBanner()
    {
        Log.e(TAG, "JS调Java的hideBanner");
        // Cleared before anything else, so any bannerHandler or reshowBannerHandler tick that runs
        // afterwards skips re-showing slot 1.
        bannerShowing = false;
        // Runs on the caller's thread. closeWaterFallPatchAd posts its own UI runnable, so the
        // patch close is queued before the banner close below.
        closeWaterFallPatchAd();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKDemoUtils.hideBottomUIMenu(mActivity);
                WD.closeWaterFallBannerAd(1);
            }
        });
    }

    /**
     * Closes slot 1 but, unlike closeBanner, leaves bannerShowing and the patch alone. The 15 s
     * refresh can therefore show the banner again.
     */
    @JavascriptInterface
    public void closeBanner1()
    {
        Log.e(TAG, "JS调Java的hideBanner11");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKDemoUtils.hideBottomUIMenu(mActivity);
                WD.closeWaterFallBannerAd(1);
            }
        });
    }



    /**
     * Set when a patch show is requested and cleared when a close is posted. It records requests,
     * not what the ad is actually doing on screen.
     */
    private boolean isShowPatch = false;// 贴片是否在显示
    @JavascriptInterface
    public void showBanner()
    {
        // Set before the post, so a refresh tick that runs between this call and the runnable
        // already sees it.
        bannerShowing = true;
        Log.e(TAG, "JS调Java的Banner广告");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread, where Activity.runOnUiThread runs its action at
                // once. The patch close therefore happens before the banner show.
                closeWaterFallPatchAd();
                SDKDemoUtils.hideBottomUIMenu(mActivity);
                WD.showWaterFallBannerAd(1);
            }
        });

    }

    /**
     * A set patchBlocked keeps the patch ad off. isShowPatch is set before the post so that a
     * closeWaterFallPatchAd call made in between still sees it.
     */
    public void showWaterFallPatchAd()
    {
        if (!patchBlocked) {
            Log.e(TAG, "JS调Java贴片广告 瀑布流贴片");
            isShowPatch = true;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WD.showWaterFallPatchAd(6);

                }
            });
        }
    }
    /**
     * Does nothing unless a patch show was requested since the last close, so repeated calls post
     * at most one close. The flag is cleared right after posting, before the close itself runs on
     * the UI thread.
     */
    public void closeWaterFallPatchAd()
    {
        if (isShowPatch) {
            Log.e(TAG, "JS关闭Java贴片广告 瀑布流贴片");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WD.closeWaterFallPatchAd(6);
                }
            });
            isShowPatch = false;
        }
    }

    /**
     * Set by showNativeChaPing1(2) and cleared by showNativeChaPing1(1). While it is set,
     * showWaterFallPatchAd returns without doing anything.
     */
    private boolean patchBlocked = false;// 判斷要不要掛貼片

    public void showNativeChaPing1(int type)
    {
        Log.e(TAG, "JS调Java插屏广告 111  " + type);

        // Example: type 2 blocks the patch, and later showWaterFallPatchAd calls do nothing until
        // a type 1 call. Any other type keeps the current setting. In every case slot 2 is then
        // shown, without closing the patch first.
        if (type == 2) {
            patchBlocked = true;
        } else if (type == 1) {
            patchBlocked = false;
        }

        Log.e(TAG, "JS调Java插屏广告 showADPause");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialSuccess();
                WD.showWaterFallInterstitialAd(2);
            }
        });
    }
    /**
     * Closes any requested patch and shows slot 3 within the same UI runnable.
     */
    public void showNativeChaPing2()
    {
        Log.e(TAG, "JS调Java插屏广告 showADPause");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeWaterFallPatchAd();
                showInterstitialSuccess();
                WD.showWaterFallInterstitialAd(3);
            }
        });

    }

    /**
     * Same sequence as showNativeChaPing2 but with slot 7.
     */
    public void showNativeChaPing3()
    {
        Log.e(TAG, "JS调Java插屏广告 结算界面 原生插屏");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeWaterFallPatchAd();
                showInterstitialSuccess();
                WD.showWaterFallInterstitialAd(7);
            }
        });
    }
    /**
     * Called by the Handler_cpzdc timer. The show goes to slot 8, whose close or failure callback
     * clears cpzdcShowing so the timer can show it again.
     */
    public void showNativeChaPingzdc()
    {
        Log.e(TAG, "JS调Java插屏广告 原生插屏");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeWaterFallPatchAd();
                showInterstitialSuccess();
                WD.showWaterFallInterstitialAd(8);
            }
        });

    }

    /**
     * Called by the Handler_kpsp timer. Slot 9 is shown through showWaterFallAutoAd, and its
     * listener clears kpspShowing on close or failure.
     */
    public void SplashZdk()
    {
        Log.e(TAG, "JS调Java开屏广告 开屏");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitialSuccess();
                WD.showWaterFallAutoAd(9);
            }
        });

    }

    private void showInterstitialSuccess()
    {

    }

    /**
     * Sets bannerShowing like showBanner but calls WD.showNativeBanner(1) and leaves the patch
     * alone. From then on the 15 s refresh cycles slot 1 through closeWaterFallBannerAd and
     * showWaterFallBannerAd.
     */
    @JavascriptInterface
    public void showNativeBanner()
    {
        bannerShowing = true;
        Log.e(TAG, "JS调Java的Banner广告");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SDKDemoUtils.hideBottomUIMenu(mActivity);
                WD.showNativeBanner(1);
            }
        });
    }

    // 是否显示广告按钮
    @JavascriptInterface
    public boolean showGGBtn(int i)
    {
        // The argument is only logged, and the result is true for every i.
        Log.d(TAG, "JS调Java按钮判断了=====>" + i);

        return true;
    }

    private void sendOrder(String orderId)
    {
        // Example: orderId "A1" yields GameD.androidSend.GetDingDan('A1');. The string is built on
        // the caller's thread and evaluated later on the GL thread.
        final String EvlJs = "GameD.androidSend.GetDingDan('ORDERID');".replace("ORDERID",orderId);

        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(EvlJs);
            }
        });
    }

    /**
     * Blocking network I/O, so it cannot run on the Android main thread. It returns the body only
     * for HTTP 200. Any other status or an IOException returns "", which looks the same as an
     * empty 200 body.
     */
    public static String submitPostData(String strUrlPath, Map<String, String> params,
                                        String encode)
    {
        // getBytes() uses the platform default charset. Content-Length is set from this byte
        // count, not the character count; for example, "a=b" is 3 bytes.
        byte[] data = getRequestData(params, encode).toString().getBytes();// 获得请求体
        HttpURLConnection httpURLConnection = null;
        try
        {
            URL url = new URL(strUrlPath);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(10 * 1000);// 超时 时常10秒
            httpURLConnection.setDoInput(true);// 打开输入流， 以便从服务器获取数据
            httpURLConnection.setDoOutput(true);// 打开输出流， 以便向服务器输出数据
            httpURLConnection.setRequestMethod("POST");// 设置以 Post方式提交数据
            httpURLConnection.setUseCaches(false);// 使用Post方式不能使用缓存
            // 设置请求体的类型是文本类型
            httpURLConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            // 设置请求体的长度
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            // 获得输出流， 向服务器输出数据
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);
            // getResponseCode completes the request and waits for the reply, so the body must be
            // written before this call.
            int response = httpURLConnection.getResponseCode(); // 获得服务器的响应码
            if (response == HttpURLConnection.HTTP_OK)
            {
                return dealResponseResult(httpURLConnection.getInputStream()); // 处理服务器的响应结果
            }

        }
        catch (IOException e)
        {

        }
        finally
        {
            // Releases the connection's socket and streams.
            if (httpURLConnection != null)
            {
                httpURLConnection.disconnect();
            }
        }
        return "";
    }

    /*
     * Function :封装请求体信息
     * Param :params请求体内容，encode编码格式
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode)
    {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try
        {
            // Each entry becomes key=encodedValue& and only values are URL-encoded. Example: {a:
            // "x y"} with "UTF-8" gives a=x+y. Pair order follows the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet())

            {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // With an empty map the buffer is empty and deleteCharAt(-1) throws. The catch
            // swallows it and returns an empty buffer. Any other exception likewise returns the
            // buffer as built so far.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /*
     * Function  :   处理服务器的响应结果（将输入流转化成字符串）
     * Param     :   inputStream服务器的响应输入流
     */
    public static String dealResponseResult(InputStream inputStream)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try
        {
            // Reads in 1024-byte chunks until -1. On an IOException a truncated body is not
            // returned: the result is "", as submitPostData gives for any failure.
            while ((len = inputStream.read(data)) != -1)
            {
                byteArrayOutputStream.write(data, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }
        // Decodes with the platform default charset, not a charset from the response headers.
        return new String(byteArrayOutputStream.toByteArray());
    }

    /**
     * paySuccess and payFaild only post fixed JS calls to the GL thread. The JS side must define
     * GameD.androidSend.buySuccess and buyFaild.
     */
    public void paySuccess()
    {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString( "GameD.androidSend.buySuccess();" );
            }
        });
    }

    public void payFaild()
    {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString( "GameD.androidSend.buyFaild();" );
            }
        });
    }

    /**
     * Same exit path as quitgame: finish() is requested and the process then ends at once.
     */
    @JavascriptInterface
    public void exitGame()
    {
        mActivity.finish();
        System.exit(0);
    }

    private AppActivity mActivity;

    /**
     * Parallel arrays where index i of pid, pName and pPrice describes one product. Index 0 holds
     * an empty id, an empty name and price 0. Example: index 4 is "1004", 至尊卡, 88.
     */
    private String[] pid = {"", "1001", "1002", "1003", "1004","1005","1006","1007","1008","1009","1010","1011","1012"};
    private String[] pName = {"", "超值周卡", "超值周卡", "超值月卡", "至尊卡","特惠礼包","特惠礼包","特惠礼包","500钻石","1800钻石","4500钻石","12800钻石","80000钻石"};
    private int[] pPrice = {0, 1,5, 2, 88,1,3,6,10,30,68,128,648};

    @JavascriptInterface
    public void tongji(String str) {
        // Each tongji method logs and then hands its arguments to the TDUtil singleton.
        Log.d(TAG, "JS调Java的统计=====>" + str);
        TDUtil.getInstance().event(str);
    }

    @JavascriptInterface
    public void tongjiBeginLevel(String str) {
        Log.d(TAG, "onBegin" + str);
        TDUtil.getInstance().onLevelBegin(str);
    }

    @JavascriptInterface
    public void tongjiCompletedLevel(String str) {
        Log.d(TAG, "onCompleted" + str);
        TDUtil.getInstance().onLevelComplete(str);

    }

    @JavascriptInterface
    public void tongjiFailedLevel(String level,String reason) {
        Log.d(TAG, "onFailed" + level+"cause"+reason);
        TDUtil.getInstance().onLevelFailed(level,reason);

    }

    @JavascriptInterface
    public void tongjiFailedLevel(String level) {

        // This one-argument overload passes an empty reason and, unlike the two-argument one, logs
        // nothing.
        TDUtil.getInstance().onLevelFailed(level,"");
    }
}
