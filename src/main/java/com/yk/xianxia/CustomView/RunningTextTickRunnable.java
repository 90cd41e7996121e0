/*
 * Starts the count-up by sending one message whose step is content divided by frames, at least
 * 0.01; for example, 100 over 50 frames gives 2.
 */
package com.yk.xianxia.CustomView;

import android.os.Message;

class RunningTextTickRunnable implements Runnable {
    final RunningTextView textView;

    RunningTextTickRunnable(RunningTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        Message msg = textView.handler.obtainMessage();
        double temp = textView.content / textView.frames;
        msg.obj = (temp < 0.01 ? 0.01 : temp);
        textView.handler.sendMessage(msg);
    }
}
