/*
 * Holds nine fixed ad ids, one for each ad slot that JsBridge initialises; the test counts nine
 * inits and finds SplashZdk given to slot 9, the auto ad.
 */
package org.cocos2dx.javascript;

// The ad ids that JsBridge.initAD passes, one a slot. Placeholders: the ad platform assigns the real ones.
public class Constant {

    public static final String nativeBannerId = "nativeBannerId";
    public static final String nativeInterAdId = "nativeInterAdId";
    public static final String nativeInterAdId2 = "nativeInterAdId2";
    public static final String videoAdId = "videoAdId";
    public static final String PatchAdId = "PatchAdId";
    public static final String NativePatchId = "NativePatchId";
    public static final String nativeInterAdId3 = "nativeInterAdId3";
    public static final String nativeInterAdzdc = "nativeInterAdzdc";
    public static final String SplashZdk = "SplashZdk";
}
