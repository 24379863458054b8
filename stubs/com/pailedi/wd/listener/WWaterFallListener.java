// Stand-in for the Pailedi ad SDK's waterfall ad listener (not rebuilt): the callbacks that JsBridge overrides.
package com.pailedi.wd.listener;

public interface WWaterFallListener {

    void onAdShow(int aId);

    void onAdClose(int aId);

    void onAdComplete(int aId);

    void onAdClick(int aId);

    void onAdReady(int aId);

    void onAdFailed(int aId, String msg);
}
