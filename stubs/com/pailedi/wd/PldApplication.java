// Stand-in for the Pailedi ad SDK's Application (not rebuilt): a plain Application.
package com.pailedi.wd;

import android.app.Application;

public class PldApplication extends Application {
}
