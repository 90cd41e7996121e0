package com.yk.xianxia.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The older horizontal strip of adapter views. Every touch reaches both the children and the
 * gesture detector (HorizontialListGestureListener), so rows with their own click listeners keep
 * them; once the finger moves sideways past the touch slop the drag belongs to the strip and the
 * row under it gets a cancel. A drag or fling moves mNextX, and each layout brings the children
 * to it. A tap reports the item under it to the item click and item selected listeners.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
    ListAdapter mAdapter;
    /** Adapter index just before the first child; -1 when the first item is shown. */
    int mLeftViewIndex = -1;
    /** Adapter index just after the last child. */
    private int mRightViewIndex = 0;
    /** Scroll offset that the next layout moves to; mCurrentX is the one laid out now. */
    int mNextX;
    private int mCurrentX;
    /** Largest scroll offset, known once the last item has been laid out. */
    private int mMaxX = Integer.MAX_VALUE;
    /** Left edge of the first child; zero or less. */
    private int mDisplayOffset = 0;
    boolean mDataChanged = false;
    OnItemClickListener mOnItemClicked;
    OnItemSelectedListener mOnItemSelected;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final int mTouchSlop;
    private float mDownX;
    private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
    private final DataSetObserver mDataObserver = new HorizontialListDataObserver(this);
    private final Runnable mLayoutRunnable = new HorizontialListLayoutRunnable(this);

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new HorizontialListGestureListener(this));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClicked = listener;
        super.setOnItemClickListener(listener);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mRemovedViewQueue.clear();
        reset();
    }

    /** The strip has no selected item. */
    @Override
    public View getSelectedView() {
        return null;
    }

    /** The strip has no selected item, so there is nothing to select. */
    @Override
    public void setSelection(int position) {
    }

    private synchronized void initView() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
    }

    /** Back to the first item, with no children: the next layout builds them again. */
    synchronized void reset() {
        initView();
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A strip whose height is not fixed takes the height of its first item.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View child = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
            LayoutParams params = child.getLayoutParams();
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(unspecified, params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : unspecified);
            mRemovedViewQueue.offer(child);
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }

        if (mDataChanged) {
            // Rebuilt from the first item and brought back to the same offset.
            int oldCurrentX = mCurrentX;
            initView();
            removeAllViewsInLayout();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }

        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        if (mNextX < 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        } else if (mNextX > mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }

        int dx = mCurrentX - mNextX;
        fillList(dx);
        removeNonVisibleItems(dx);
        positionItems(dx);
        mCurrentX = mNextX;

        // Either the end came into view past its limit and the next layout pulls it back, or
        // the fling goes on.
        if (mCurrentX > mMaxX || !mScroller.isFinished()) {
            post(mLayoutRunnable);
        }
    }

    /** Adds the items that the move by dx brings into view on either side. */
    private void fillList(int dx) {
        int count = mAdapter.getCount();
        int rightEdge = mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            rightEdge += getChildAt(i).getMeasuredWidth();
        }
        while (rightEdge + dx < getWidth() && mRightViewIndex < count) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            mRightViewIndex++;
        }
        if (mRightViewIndex == count) {
            mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
        }

        int leftEdge = mDisplayOffset;
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mDisplayOffset = leftEdge;
            mLeftViewIndex--;
        }
    }

    /** Recycles the children that the move by dx takes out of view. */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && mDisplayOffset + child.getMeasuredWidth() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }

        int lastLeft = mDisplayOffset;
        for (int i = 0; i < getChildCount() - 1; i++) {
            lastLeft += getChildAt(i).getMeasuredWidth();
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && lastLeft + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
            if (child != null) {
                lastLeft -= child.getMeasuredWidth();
            }
        }
    }

    private void positionItems(int dx) {
        mDisplayOffset += dx;
        int left = mDisplayOffset;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);

        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int heightSpec;
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    boolean onDown(MotionEvent e) {
        // A touch during a fling stops it.
        mScroller.forceFinished(true);
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        return true;
    }
}
