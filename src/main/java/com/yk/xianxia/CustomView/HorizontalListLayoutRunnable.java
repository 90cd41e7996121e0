/*
 * Runnable that only requests a new layout pass of the horizontal list when run.
 */
package com.yk.xianxia.CustomView;

class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
