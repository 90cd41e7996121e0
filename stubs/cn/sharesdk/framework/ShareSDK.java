// Stand-in for ShareSDK's ShareSDK entry point: there is no sign-in or share service to start or stop here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
