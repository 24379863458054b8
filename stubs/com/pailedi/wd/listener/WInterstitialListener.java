// Stand-in for the Pailedi ad SDK's interstitial ad listener (not rebuilt): the callbacks that JsBridge overrides.
package com.pailedi.wd.listener;

public interface WInterstitialListener {

    void onAdReady(int aId);

    void onAdShow(int aId);

    void onAdClick(int aId);

    void onAdClose(int aId);

    void onAdFailed(int aId, String msg);
}
