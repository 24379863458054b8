/*
 * Sets the activity window's system UI flags to hide the navigation bar.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.view.View;

public class SDKDemoUtils {

    // Hides the navigation bar in immersive mode; a swipe from the edge shows it for a while.
    public static void hideBottomUIMenu(Activity activity) {
        // The call replaces the whole flag set, so any flag set earlier and not listed here is
        // cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
