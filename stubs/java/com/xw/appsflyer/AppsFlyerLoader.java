// Stand-in for the AppsFlyer attribution loader, written for this project: attribution is a no-op.
package com.xw.appsflyer;

import android.content.Context;

public class AppsFlyerLoader {
    public static void initAF(Context context) {
    }

    public static void point(Context context) {
    }
}
