/*
 * Extends PldApplication, keeps the application instance and runtime flags in static fields, and
 * sets debug from an appType meta-data entry in the manifest. attachBaseContext installs MultiDex
 * so that classes in secondary dex files can load before onCreate runs.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.pailedi.wd.PldApplication;

public class MainApplication extends PldApplication {

    public static Application application;
    public static Activity currentActivity;

    public static String indexUrl = "";
    public static boolean x5Load = false;
    public static boolean useLocal = true;// 是否使用本地游戏
    public static boolean registerReceiver = false;// 是否注册网络监听
    public static boolean debug = false;// 是否为测试状态


    public static boolean initSdkEnd = false;// SDK是否已经初始化完毕,初始化完毕后通知缓冲页去加载游戏

    public static boolean isQianTai = true;

    @Override
    public void onCreate() {
        Log.e("app","app onCreate");
        super.onCreate();
        // Must be assigned before the try block, because the package name lookup goes through this
        // static field.
        application = this;
        debug = false;

        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(MainApplication.application.getPackageName(), PackageManager.GET_META_DATA);
            // A missing appType falls back to "release", so only the exact value "debug" turns
            // debug on. A NameNotFoundException leaves debug false.
            String appType = appInfo.metaData.getString("appType", "release");
            Log.e("app",appType);
            if ("debug".equals(appType)) {
                debug = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            debug = false;
        }

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
