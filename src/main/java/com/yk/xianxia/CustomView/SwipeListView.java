package com.yk.xianxia.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows hide an action view of getRightViewWidth() pixels past their right edge
 * (the adapter lays each row out as a full-width left part followed by that right part). Dragging
 * a row to the left scrolls it to reveal the right part; on release it stays open when more than
 * half is shown and closes otherwise. While a row is open, a touch on its right part reaches that
 * part, and any other touch only closes the row.
 */
public class SwipeListView extends ListView {
    /** Width of the right-hand action view, in dp. */
    private static final int RIGHT_VIEW_WIDTH_DP = 80;

    private final int mRightViewWidth;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartScrollX;
    private View mTouchedRow;
    private View mOpenRow;
    private boolean mSwiping;
    /** Set when a touch only closed the open row; the rest of that gesture is dropped. */
    private boolean mIgnoreGesture;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRightViewWidth = (int) (RIGHT_VIEW_WIDTH_DP
                * context.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Rows are rebound when the data changes, so an open row would show another item
            // open.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    closeOpenRow();
                }

                @Override
                public void onInvalidated() {
                    closeOpenRow();
                }
            });
        }
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            mIgnoreGesture = false;
            int position = pointToPosition((int) mDownX, (int) mDownY);
            mTouchedRow = position == INVALID_POSITION ? null
                    : getChildAt(position - getFirstVisiblePosition());
            if (mOpenRow != null
                    && (mOpenRow != mTouchedRow || mDownX < getWidth() - mRightViewWidth)) {
                closeOpenRow();
                mIgnoreGesture = true;
                return true;
            }
            mStartScrollX = mTouchedRow != null ? mTouchedRow.getScrollX() : 0;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mIgnoreGesture) {
                return true;
            }
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            if (!mSwiping && mTouchedRow != null && Math.abs(dx) > mTouchSlop
                    && Math.abs(dx) > Math.abs(dy)) {
                // The drag is sideways: the list and the row stop treating it as a scroll or a
                // click.
                mSwiping = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            if (mSwiping) {
                int scrollX = mStartScrollX - (int) dx;
                mTouchedRow.scrollTo(Math.max(0, Math.min(mRightViewWidth, scrollX)), 0);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mIgnoreGesture) {
                mIgnoreGesture = false;
                return true;
            }
            if (mSwiping) {
                mSwiping = false;
                if (mTouchedRow.getScrollX() > mRightViewWidth / 2) {
                    mTouchedRow.scrollTo(mRightViewWidth, 0);
                    mOpenRow = mTouchedRow;
                } else {
                    mTouchedRow.scrollTo(0, 0);
                    if (mOpenRow == mTouchedRow) {
                        mOpenRow = null;
                    }
                }
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
