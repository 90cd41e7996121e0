/*
 * List counterpart of the grid handler: the Integer in msg.obj picks the first child (0) or the
 * last (1) for view_alpha_anim. Other values re-animate the view from an earlier message, and a
 * null view is skipped.
 */
package com.yk.xianxia.CustomView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.yk.xianxia.R;

class ScrollListHandler extends Handler{
	final ScrollListView listView;
	final Context context;

	ScrollListHandler(ScrollListView listView, Context context) {
        this.listView = listView;
        this.context = context;
    }
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg); 
	    switch ((Integer)msg.obj) {
		case 0:
			listView.view = listView.getChildAt(0);
			break;
		case 1:
			listView.view = listView.getChildAt(listView.getChildCount()-1);
			break;

		default:
			break;
		}
        if (listView.view != null) {
            listView.animation = AnimationUtils.loadAnimation(context,
                    R.anim.view_alpha_anim);
            listView.view.startAnimation(listView.animation);
        }
	}
}
