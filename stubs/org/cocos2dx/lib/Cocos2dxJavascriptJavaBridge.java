// Stand-in for the Cocos2d-x engine's Java-to-JS bridge (not rebuilt): there is no JS engine here, so
// evalString logs the JS it is given, which is what the game would be told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String js) {
        Log.i("Cocos2dxJS", js);
    }
}
