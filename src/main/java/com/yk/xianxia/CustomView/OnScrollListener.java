/*
 * Callback that receives a new left and top position together with the previous pair.
 */
package com.yk.xianxia.CustomView;

public interface OnScrollListener {

    public void onScroll(int left, int top, int oldLeft, int oldTop);

}
