// Stand-in for the analytics agent: page visits are not counted anywhere here.
package com.analytics.agent;

import android.content.Context;

public class ActivityStatistics {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
