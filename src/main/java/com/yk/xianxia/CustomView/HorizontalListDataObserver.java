/*
 * Keeps the list in step with its adapter. A change marks the data as changed, while a full
 * invalidation resets the list instead. Both clear mHasNotifiedRunningLowOnData and any pressed
 * child, then redraw and request a layout.
 */
package com.yk.xianxia.CustomView;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.mDataChanged = true;
        listView.mHasNotifiedRunningLowOnData = false;
        listView.unpressTouchedChild();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.mHasNotifiedRunningLowOnData = false;
        listView.unpressTouchedChild();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
