package com.yk.xianxia.CustomView;

/**
 * Callback notified with each new ScrollState of a scrolling list.
 */
public interface OnScrollStateChangedListener {
    /**
     * Listener, which should be called, when scroll state is changed
     * 
     * @param scrollState
     *            {@link ScrollState}
     */
    void onScrollStateChanged(ScrollState scrollState);
}
