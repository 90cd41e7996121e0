/*
 * Adapter observer for HorizontialListView. A change sets mDataChanged under a lock on the list,
 * and an invalidation resets the list; both then redraw and request a layout.
 */
package com.yk.xianxia.CustomView;

import android.database.DataSetObserver;

class HorizontialListDataObserver extends DataSetObserver {
    final HorizontialListView listView;

    HorizontialListDataObserver(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.mDataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

}
