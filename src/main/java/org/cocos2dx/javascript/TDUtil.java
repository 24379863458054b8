/*
 * One eagerly built instance forwards custom events and level begin, completion and failure
 * straight to the SDK's static calls, keeping no state of its own, so the calls may come in any
 * order.
 */
package org.cocos2dx.javascript;

import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

// Hands the game's analytics to the TalkingData game analytics SDK.
public class TDUtil {

    private static final TDUtil instance = new TDUtil();

    public static TDUtil getInstance() {
        return instance;
    }

    public void event(String eventId) {
        // Only the id is sent; the event data map is null.
        TalkingDataGA.onEvent(eventId, null);
    }

    public void onLevelBegin(String level) {
        TDGAMission.onBegin(level);
    }

    public void onLevelComplete(String level) {
        TDGAMission.onCompleted(level);
    }

    public void onLevelFailed(String level, String reason) {
        TDGAMission.onFailed(level, reason);
    }
}
