/*
 * Callback interface with one no-argument method, onScrollEnd.
 */
package com.yk.xianxia.CustomView;

public interface OnScrollEndListener {

    public void onScrollEnd();

}
