/*
 * Loading dialog handled through a shared static instance. show(Context) builds a new themed
 * dialog, sets the loading layout, centres it and keeps outside taps from cancelling it, but the
 * caller still has to call show() on the result to display it. setMessage fills the message view
 * of that shared instance rather than of the receiver.
 */
package com.yk.xianxia.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;

public class LoadingDialog extends Dialog {
    private static LoadingDialog instance = null;
    private Context context = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog show(Context context) {
        instance = new LoadingDialog(context, R.style.LoadingDialog);
        instance.setContentView(R.layout.dialog_loading);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.setCanceledOnTouchOutside(false);
        return instance;
    }

    /**
     * Ignores its argument and returns the shared instance.
     */
    public LoadingDialog setTitle(String title) {
        return instance;
    }

    public LoadingDialog setMessage(String string) {
        TextView textView = (TextView) instance
                .findViewById(R.id.loading_message);
        if (textView != null) {
            textView.setText(string);
        }
        return instance;
    }

    /**
     * Starts the frame animation on each focus change; the pd view's background must be an
     * AnimationDrawable or the cast fails.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance != null) {
            ImageView imageView = (ImageView) instance.findViewById(R.id.pd);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                    .getBackground();
            animationDrawable.start();
        }
    }

}
