/*
 * Drives a counting-up animation one message at a time. Each message shows nowNumber, adds the
 * step carried in msg.obj, and posts itself again until content is reached, at which point the
 * exact content is shown.
 */
package com.yk.xianxia.CustomView;

import android.os.Handler;
import android.os.Message;

class RunningTextHandler extends Handler {
    final RunningTextView textView;

    RunningTextHandler(RunningTextView textView) {
        this.textView = textView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        textView.setText(textView.formater.format(textView.nowNumber).toString());
        textView.nowNumber = textView.nowNumber + Double.parseDouble(msg.obj.toString()); 
        if (textView.nowNumber < textView.content) {
            Message message = textView.handler.obtainMessage();
            message.obj = msg.obj;
            textView.handler.sendMessage(message);
        } else {
            // Showing content itself hides any overshoot: steps of 3 toward 10 show 0, 3, 6 and 9,
            // reach 12, and then display 10.
            textView.setText(textView.formater.format(textView.content).toString());
        }
    }
}
