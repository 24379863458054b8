// Stand-in for the TalkingData game analytics SDK (not served, not rebuilt): nothing is sent; each custom
// event is logged.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.i("TalkingDataGA", "onEvent " + eventId + " " + eventData);
    }
}
