package com.yk.xianxia.CustomView;

/**
 * Scroll phases that are reported through OnScrollStateChangedListener.
 */
public enum ScrollState {
    /** Stopped without any dragging'n'scrolling or fling */
    SCROLL_STATE_IDLE,
    /** User is dragging/scrolling the listview by hand */
    SCROLL_STATE_TOUCH_SCROLL,
    /** User lifted his finger from listview and the list is flinging */
    SCROLL_STATE_FLING;
}
