/*
 * Drives the bridge the way the page's JS would and reads back from logcat what the stubbed ad
 * SDK, analytics SDK and engine bridge were asked to do. start builds the activity through resume,
 * pulls the WebView and its registered bridge, and clears the log so each test sees only its own
 * lines. log idles the main looper first so callbacks the ad stub posted have run, and wait moves
 * the looper's fake clock so the bridge's timers fire without real time passing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pailedi.wd.platform.WD;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Starts the game screen as Android would and calls the bridge that its WebView hands to the page's JS.
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private WebView webView;
    private JsBridge bridge;

    @Before
    public void start() {
        ShadowLog.clear();
        // setup runs create, start and resume, so the slots are initialised and gameStatus is 1
        // before each test.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // The WebView is the only child that setContentView put under the content frame.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow hands back the object that was registered, so calls here reach what the page
        // would reach.
        bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("JsBridge");
    }

    @After
    public void stop() {
        // Torn down in lifecycle order; pause needs a resumed activity, which is why a test that
        // pauses resumes again.
        controller.pause().stop().destroy();
    }

    private static List<String> log(String tag) {
        // Runs every task already on the main looper, such as the ad stub's onAdShow and
        // onAdClose, so the calls they lead to are logged before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // What the ad SDK was asked to do since the start, its inits left out.
    private static List<String> ads() {
        // Inits are logged as call, slot and id; shows and closes as call and slot, e.g.
        // showWaterFallBannerAd 1.
        return log("WD").stream().filter(m -> !m.startsWith("init")).toList();
    }

    private static List<String> game() {
        return log("Cocos2dxJS");
    }

    private static void wait(int seconds) {
        // Advances the fake clock and runs what falls due: wait(15) runs a task delayed 15000 ms
        // but not one delayed 17000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startInitsNineSlotsForThePageAndWarnsWhenPingFails() throws Exception {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // One init per id in Constant.
        assertEquals(9, log("WD").stream().filter(m -> m.startsWith("init")).count());
        assertTrue(log("WD").contains("initWaterFallAutoAd 9 " + Constant.SplashZdk));
        // Polls up to 200 times at 100 ms, about 20 s of real time, idling the looper each turn,
        // and stops at the first toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expects the poor-network warning that a failed ping shows.
        assertEquals("当前网络不佳，会造成游戏体验卡顿", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsClosesAndRefreshesEvery15s() {
        bridge.showBanner();
        bridge.showNativeBanner();
        bridge.closeBanner1();
        assertEquals(List.of("showWaterFallBannerAd 1", "showNativeBanner 1", "closeWaterFallBannerAd 1"), ads());
        ShadowLog.clear();
        // Only the refresh's own calls are left: the close at 15 s, then the show by 17 s.
        wait(15);
        assertEquals(List.of("closeWaterFallBannerAd 1"), ads());
        wait(2);
        assertEquals(List.of("closeWaterFallBannerAd 1", "showWaterFallBannerAd 1"), ads());
    }

    @Test
    public void closeBannerClosesSlotOneAndStopsTheRefreshUntilShownAgain() {
        bridge.showBanner();
        // closeBanner both closes slot 1 and cancels the refresh timer.
        bridge.closeBanner();
        assertTrue(ads().contains("closeWaterFallBannerAd 1"));
        ShadowLog.clear();
        // A whole minute with no slot 1 banner call shows that no refresh is left running.
        wait(60);
        assertTrue(ads().stream().noneMatch(m -> m.endsWith("BannerAd 1")));
        // Showing the native banner starts the refresh again; its own log line is cleared below,
        // so the list holds only the timer's close and show.
        bridge.showNativeBanner();
        ShadowLog.clear();
        wait(17);
        assertEquals(List.of("closeWaterFallBannerAd 1", "showWaterFallBannerAd 1"), ads());
    }

    @Test
    public void videoPausesTheGameThenRewards() {
        bridge.videoAD();
        // With the stub's default the reward is watched to the end: onAdShow, onAdComplete and
        // onAdClose run in that order once log idles.
        assertTrue(ads().contains("showWaterFallRewardAd 4"));
        assertEquals(List.of("window.nativeBridge.ccGamePause();", "window.nativeBridge.videoSuccess();"), game());

        // Closed before the end: the paused game is told the video failed.
        ShadowLog.clear();
        // Reset at once because the field is static and would carry into later tests.
        WD.rewardWatchedToEnd = false;
        bridge.videoAD();
        WD.rewardWatchedToEnd = true;
        // No onAdComplete came, so the close reports failure, and audio resumes since gameStatus
        // is 1.
        assertEquals(List.of("window.nativeBridge.ccGamePause();", "window.nativeBridge.videoFailed();",
                "cc.audioEngine.resumeAll();"), game());
    }

    @Test
    public void videoOfflineFailsAtOnceAndResumesAudioOnlyWhileTheGameRuns() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so NetUtil reports not connected.
        shadowOf(manager).setActiveNetworkInfo(null);
        bridge.videoAD();
        assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("window.nativeBridge.videoFailed();", "cc.audioEngine.resumeAll();"), game());
        // Offline, no show reaches the ad SDK.
        assertTrue(ads().stream().noneMatch(m -> m.startsWith("show")));

        // While paused, gameStatus is 0, so the failure comes without the audio resume.
        controller.pause();
        ShadowLog.clear();
        bridge.videoAD();
        assertEquals(List.of("window.nativeBridge.videoFailed();"), game());
        controller.resume();
    }

    @Test
    public void eachInterstitialShowsItsSlotAndSlotEightShowsEvery30sWhenNotUp() {
        // Pairs with the slots below: showAD and showNativeChaPing1(0) show slot 2, showADPause
        // and showNativeChaPing2 slot 3, then showNativeChaPing3 slot 7 and showNativeChaPingzdc
        // slot 8.
        Runnable[] calls = {bridge::showAD, bridge::showADPause, () -> bridge.showNativeChaPing1(0),
                bridge::showNativeChaPing2, bridge::showNativeChaPing3, bridge::showNativeChaPingzdc};
        int[] slots = {2, 3, 2, 3, 7, 8};
        for (int i = 0; i < calls.length; i++) {
            ShadowLog.clear();
            calls[i].run();
            assertEquals(List.of("showWaterFallInterstitialAd " + slots[i]), ads());
        }
        // Slot 8's own show was cleared here, so the one found after 30 s comes from its timer.
        ShadowLog.clear();
        wait(30);
        assertEquals(List.of("showWaterFallInterstitialAd 8"), ads().stream().filter(m -> m.contains("Interstitial")).toList());
        // The stub never closes an interstitial by itself, so slot 8 stays up and the timer shows
        // nothing more in the next 60 s.
        wait(60);
        assertEquals(1, Collections.frequency(ads(), "showWaterFallInterstitialAd 8"));
    }

    @Test
    public void autoAdShowsAfter30sAndNotAgainWhileUp() {
        // Nothing by 29 s; the first auto ad shows at 30 s on slot 9, and since it is never
        // closed, it does not show again.
        wait(29);
        assertTrue(ads().stream().noneMatch(m -> m.startsWith("showWaterFallAutoAd")));
        wait(1);
        assertEquals(1, Collections.frequency(ads(), "showWaterFallAutoAd 9"));
        wait(60);
        assertEquals(1, Collections.frequency(ads(), "showWaterFallAutoAd 9"));
    }

    @Test
    public void patchShowsClosesOnceAndIsBlockedAfterInterstitialTypeTwo() {
        bridge.showWaterFallPatchAd();
        // the patch's onAdShow closes the banner
        assertEquals(List.of("showWaterFallPatchAd 6", "closeWaterFallBannerAd 1"), ads());
        bridge.closeWaterFallPatchAd();
        // The second close finds no patch up and calls nothing.
        bridge.closeWaterFallPatchAd();
        assertEquals(1, Collections.frequency(ads(), "closeWaterFallPatchAd 6"));

        bridge.showWaterFallPatchAd();
        // Type 2 shows slot 2 and also blocks later patch shows until a call with type 1.
        bridge.showNativeChaPing1(2);
        // slot 2's onAdShow closes the patch that was up
        assertEquals(2, Collections.frequency(ads(), "closeWaterFallPatchAd 6"));
        ShadowLog.clear();
        bridge.showWaterFallPatchAd();
        // Blocked: nothing reaches the SDK.
        assertTrue(ads().isEmpty());
        bridge.showNativeChaPing1(1);
        bridge.showWaterFallPatchAd();
        assertTrue(ads().contains("showWaterFallPatchAd 6"));
    }

    @Test
    public void floatIconShowsSlotFive() {
        bridge.showPatch();
        // showPatch and showFloat both show the float icon on slot 5.
        bridge.showFloat();
        assertEquals(List.of("showWaterFallFloatIconAd 5", "showWaterFallFloatIconAd 5"), ads());
    }

    @Test
    public void analyticsGoToTheSdk() {
        bridge.tongji("share");
        bridge.tongjiBeginLevel("3");
        bridge.tongjiCompletedLevel("3");
        bridge.tongjiFailedLevel("4", "timeout");
        // The one-argument form passes an empty reason, hence the trailing space in the log.
        bridge.tongjiFailedLevel("5");
        assertEquals(List.of("onEvent share null"), log("TalkingDataGA"));
        assertEquals(List.of("onBegin 3", "onCompleted 3", "onFailed 4 timeout", "onFailed 5 "), log("TDGAMission"));
    }

    @Test
    public void purchaseResultGoesToTheGame() {
        bridge.paySuccess();
        bridge.payFaild();
        // Pay results go to GameD.androidSend, not to window.nativeBridge.
        assertEquals(List.of("GameD.androidSend.buySuccess();", "GameD.androidSend.buyFaild();"), game());
    }

    @Test
    public void adButtonIsShown() {
        assertTrue(bridge.showGGBtn(1));
    }

    @Test
    public void postSendsTheFormAndReturnsTheBodyOnlyOn200() throws Exception {
        // Port 0 lets the system pick a free port; the handler echoes the request body back and
        // answers 200 only for /ok with the form content type, else 500.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            boolean ok = exchange.getRequestURI().getPath().equals("/ok")
                    && "application/x-www-form-urlencoded".equals(exchange.getRequestHeaders().getFirst("Content-Type"));
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("name", "x y&z");
            params.put("level", "3");
            // Pairs are joined with & in insertion order, hence the LinkedHashMap; the space
            // becomes + and & becomes %26.
            assertEquals("name=x+y%26z&level=3", JsBridge.submitPostData(base + "/ok", params, "UTF-8"));
            // A non-200 answer gives an empty string.
            assertEquals("", JsBridge.submitPostData(base + "/fail", params, "UTF-8"));
        } finally {
            server.stop(0);
        }
        // nothing listens there any more
        assertEquals("", JsBridge.submitPostData(base + "/ok", Map.of("a", "1"), "UTF-8"));
        // An empty map encodes to an empty string.
        assertEquals("", JsBridge.getRequestData(Collections.emptyMap(), "UTF-8").toString());
    }
}
