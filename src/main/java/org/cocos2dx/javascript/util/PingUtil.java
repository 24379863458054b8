/*
 * Checks network reachability by running the system ping command once against a fixed host on a
 * new background thread, and shows a long toast on the given activity if the check does not
 * succeed. The message starts as a warning and is cleared only when ping exits with status zero,
 * so an IOException or interruption also leaves it set and shows the toast.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingUtil {



    // Pings once in the background and shows a warning toast when the ping fails.
    public static void ping(final Activity context) {
        new Thread() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                String msg = "当前网络不佳，会造成游戏体验卡顿";
                try {
                    Process ipProcess = runtime.exec("ping -c 1 www.baidu.com");
                    // Blocks this worker thread until ping exits; -c 1 limits ping to a single
                    // echo request.
                    ipProcess.waitFor();
                    int exitValue = ipProcess.exitValue();
                    StringBuffer sb = new StringBuffer();
                    Log.e("app","ping value:"+exitValue);
                    InputStreamReader processReader = new InputStreamReader(ipProcess.getInputStream());
                    BufferedReader buffReader = new BufferedReader(processReader);
                    String line = null;
                    while ((line = buffReader.readLine()) != null) {
                        sb.append(line);
                    }
                    // Also closes the process's streams.
                    ipProcess.destroy();
                    // Exit status 0 means a reply arrived; any nonzero status keeps the warning.
                    if (exitValue == 0) {
                        msg = "";
                    }else{
                        Log.e("app","网络环境差");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                if (!TextUtils.isEmpty(msg)) {
                    // A copy is needed because msg is reassigned and so cannot be captured by the
                    // anonymous Runnable.
                    final String finalMsg = msg;
                    // Toasts must be shown from the UI thread, so the display is posted there.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, finalMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }

}
