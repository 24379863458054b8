// Stand-in for the TalkingData game analytics SDK's missions (not served, not rebuilt): nothing is sent;
// each mission begin, completion and failure is logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

    private static final String TAG = "TDGAMission";

    public static void onBegin(String missionId) {
        Log.i(TAG, "onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i(TAG, "onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i(TAG, "onFailed " + missionId + " " + cause);
    }
}
