/*
 * Runnable that only requests a layout pass of the HorizontialListView it holds when run.
 */
package com.yk.xianxia.CustomView;

class HorizontialListLayoutRunnable implements Runnable {
    final HorizontialListView listView;

    HorizontialListLayoutRunnable(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
