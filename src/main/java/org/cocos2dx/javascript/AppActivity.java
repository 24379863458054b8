/*
 * Builds the game screen in onCreate: a WebView with JavaScript on, carrying a JsBridge registered
 * under the name JsBridge so the page's JS can call it, and then starts PingUtil's check. onResume
 * and onPause keep the static gameStatus in step with the activity, so code that holds no
 * reference to it can still tell whether the game is in the foreground.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.webkit.WebView;

import org.cocos2dx.javascript.util.PingUtil;
import org.cocos2dx.lib.Cocos2dxActivity;

// The game screen: a WebView whose page's JS reaches the ads, analytics and quit through JsBridge.
public class AppActivity extends Cocos2dxActivity {

    // 1 while the activity is resumed, 0 while it is paused.
    public static int gameStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsBridge bridge = new JsBridge(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, "JsBridge");
        setContentView(webView);
        PingUtil.ping(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameStatus = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameStatus = 0;
    }
}
