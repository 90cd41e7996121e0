/*
 * Plays view_alpha_anim on a child of the grid chosen by the Integer in msg.obj: 0 picks the first
 * child and 1 the last. Any other value keeps the view chosen by an earlier message and animates
 * it again. Nothing runs while that view is null.
 */
package com.yk.xianxia.CustomView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.yk.xianxia.R;

class ScrollGridHandler extends Handler {
    final ScrollGridView gridView;
    final Context context;

    ScrollGridHandler(ScrollGridView gridView, Context context) {
        this.gridView = gridView;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch ((Integer) msg.obj) {
        case 0:
            gridView.view = gridView.getChildAt(0);
            break;
        case 1:
            gridView.view = gridView.getChildAt(gridView.getChildCount() - 1);
            break;
        default:
            break;
        }
        if (gridView.view != null) {
            gridView.animation = AnimationUtils.loadAnimation(context,
                    R.anim.view_alpha_anim);
            gridView.view.startAnimation(gridView.animation);
        }
    }
}
