/*
 * Callback interface with one no-argument method, scrollBottom.
 */
package com.yk.xianxia.CustomView;

public interface OnScrollBottomListener {

    public void scrollBottom();

}
