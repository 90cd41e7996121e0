/*
 * Posts position to the grid's handler as the message object, which the handler switches on; the
 * what value 1 is not read there.
 */
package com.yk.xianxia.CustomView;

class ScrollGridItemRunnable implements Runnable {
    final ScrollGridView gridView;
    final int position;

    ScrollGridItemRunnable(ScrollGridView gridView, int position) {
        this.gridView = gridView;
        this.position = position;
    }

    @Override
    public void run() {
        gridView.message = gridView.handler.obtainMessage(1, position);
        gridView.handler.sendMessage(gridView.message);
    }
}
