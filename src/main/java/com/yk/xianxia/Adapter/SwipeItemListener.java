/*
 * SwipeRightClickListener calls this with the tapped view and that row's position.
 */
package com.yk.xianxia.Adapter;

import android.view.View;

public interface SwipeItemListener {

    void onRightItemClick(View view, int pos);

}
