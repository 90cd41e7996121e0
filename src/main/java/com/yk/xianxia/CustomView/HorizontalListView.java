package com.yk.xianxia.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * A horizontal strip of adapter views. Touches go through HorizontalListTouchListener to the
 * gesture detector; HorizontalListGestureListener moves mNextX on a drag, and onFling starts a
 * fling. Each layout then brings the children to mNextX: it adds the items that come into view,
 * recycles those that leave it and places the rest side by side. A tap reports the item under the
 * finger to the OnItemClickListener, a long press to the OnItemLongClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter mAdapter;
    /** Scroll offset that the next layout moves to; mCurrentX is the one laid out now. */
    int mNextX;
    private int mCurrentX;
    /** Largest scroll offset, known once the last item has been laid out. */
    private int mMaxX = Integer.MAX_VALUE;
    /** Adapter index of the first child. */
    int mLeftViewAdapterIndex;
    /** Adapter index of the last child. */
    private int mRightViewAdapterIndex = -1;
    /** Left edge of the first child; zero or less. */
    private int mDisplayOffset;
    boolean mDataChanged;
    /** Cleared when the data changes; the strip has no running-low listener to tell. */
    boolean mHasNotifiedRunningLowOnData;
    /** Set by a touch that stops a fling, so that touch neither presses nor clicks an item. */
    boolean mBlockTouchAction;
    /** AdapterView refuses setOnClickListener, so the listener for taps is kept here. */
    OnClickListener mOnClickListener;
    GestureDetector mGestureDetector;
    private final Scroller mFlingTracker;
    private final EdgeEffect mEdgeGlowLeft;
    private final EdgeEffect mEdgeGlowRight;
    /** Views that left the screen, one queue per adapter view type. */
    private final ArrayList<Queue<View>> mRemovedViewsCache = new ArrayList<Queue<View>>();
    private final DataSetObserver mDataObserver = new HorizontalListDataObserver(this);
    private final Runnable mLayoutRunnable = new HorizontalListLayoutRunnable(this);
    private final Rect mRect = new Rect();
    private View mViewBeingTouched;
    private ScrollState mCurrentScrollState = ScrollState.SCROLL_STATE_IDLE;
    private OnScrollStateChangedListener mOnScrollStateChangedListener;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlingTracker = new Scroller(context);
        mEdgeGlowLeft = new EdgeEffect(context);
        mEdgeGlowRight = new EdgeEffect(context);
        mGestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
        setOnTouchListener(new HorizontalListTouchListener(this));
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
        mRemovedViewsCache.clear();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
            for (int i = 0; i < mAdapter.getViewTypeCount(); i++) {
                mRemovedViewsCache.add(new LinkedList<View>());
            }
        }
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

    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        mOnScrollStateChangedListener = listener;
    }

    void setCurrentScrollState(ScrollState newScrollState) {
        if (mCurrentScrollState != newScrollState && mOnScrollStateChangedListener != null) {
            mOnScrollStateChangedListener.onScrollStateChanged(newScrollState);
        }
        mCurrentScrollState = newScrollState;
    }

    /** Back to the first item, with no children: the next layout builds them again. */
    void reset() {
        initView();
        mFlingTracker.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        removeAllViewsInLayout();
        requestLayout();
    }

    private void initView() {
        mLeftViewAdapterIndex = 0;
        mRightViewAdapterIndex = -1;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A strip whose height is not fixed takes the height of its first item.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            View child = mAdapter.getView(0, getRecycledView(0), this);
            LayoutParams params = child.getLayoutParams();
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(unspecified, params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : unspecified);
            recycleView(0, child);
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        invalidate();

        if (mDataChanged) {
            // Rebuilt from the first item and brought back to the same offset.
            int oldCurrentX = mCurrentX;
            initView();
            removeAllViewsInLayout();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }

        if (mFlingTracker.computeScrollOffset()) {
            mNextX = mFlingTracker.getCurrX();
        }
        if (mNextX < 0) {
            mNextX = 0;
            if (!mFlingTracker.isFinished()) {
                mEdgeGlowLeft.onAbsorb((int) mFlingTracker.getCurrVelocity());
                mFlingTracker.forceFinished(true);
            }
        } else if (mNextX > mMaxX) {
            mNextX = mMaxX;
            if (!mFlingTracker.isFinished()) {
                mEdgeGlowRight.onAbsorb((int) mFlingTracker.getCurrVelocity());
                mFlingTracker.forceFinished(true);
            }
        }

        int dx = mCurrentX - mNextX;
        fillList(dx);
        removeNonVisibleChildren(dx);
        positionChildren(dx);
        mCurrentX = mNextX;

        if (mCurrentX > mMaxX || !mFlingTracker.isFinished()) {
            // Either the end came into view past its limit and the next layout pulls it back,
            // or the fling goes on.
            post(mLayoutRunnable);
        } else if (mCurrentScrollState == ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    /** Adds the items that the move by dx brings into view on either side. */
    private void fillList(int dx) {
        int count = mAdapter.getCount();
        int rightEdge = mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            rightEdge += getChildAt(i).getMeasuredWidth();
        }
        while (rightEdge + dx < getWidth() && mRightViewAdapterIndex + 1 < count) {
            mRightViewAdapterIndex++;
            View child = mAdapter.getView(mRightViewAdapterIndex,
                    getRecycledView(mRightViewAdapterIndex), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
        }
        if (mRightViewAdapterIndex == count - 1) {
            mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
        }

        int leftEdge = mDisplayOffset;
        while (leftEdge + dx > 0 && mLeftViewAdapterIndex > 0) {
            mLeftViewAdapterIndex--;
            View child = mAdapter.getView(mLeftViewAdapterIndex,
                    getRecycledView(mLeftViewAdapterIndex), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mDisplayOffset = leftEdge;
        }
    }

    /** Recycles the children that the move by dx takes out of view. */
    private void removeNonVisibleChildren(int dx) {
        View child = getChildAt(0);
        while (child != null && mDisplayOffset + child.getMeasuredWidth() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            recycleView(mLeftViewAdapterIndex, child);
            removeViewInLayout(child);
            mLeftViewAdapterIndex++;
            child = getChildAt(0);
        }

        int lastLeft = mDisplayOffset;
        for (int i = 0; i < getChildCount() - 1; i++) {
            lastLeft += getChildAt(i).getMeasuredWidth();
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && lastLeft + dx >= getWidth()) {
            recycleView(mRightViewAdapterIndex, child);
            removeViewInLayout(child);
            mRightViewAdapterIndex--;
            child = getChildAt(getChildCount() - 1);
            if (child != null) {
                lastLeft -= child.getMeasuredWidth();
            }
        }
    }

    private void positionChildren(int dx) {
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

    private View getRecycledView(int adapterIndex) {
        int type = mAdapter.getItemViewType(adapterIndex);
        if (type >= 0 && type < mRemovedViewsCache.size()) {
            return mRemovedViewsCache.get(type).poll();
        }
        return null;
    }

    private void recycleView(int adapterIndex, View child) {
        int type = mAdapter.getItemViewType(adapterIndex);
        if (type >= 0 && type < mRemovedViewsCache.size()) {
            mRemovedViewsCache.get(type).offer(child);
        }
    }

    /** Index of the child under (x, y), or -1 when no child is there. */
    int getChildIndex(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(mRect);
            if (mRect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    boolean onDown(MotionEvent e) {
        // A touch during a fling only stops it.
        mBlockTouchAction = !mFlingTracker.isFinished();
        mFlingTracker.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        unpressTouchedChild();
        if (!mBlockTouchAction) {
            int index = getChildIndex((int) e.getX(), (int) e.getY());
            if (index >= 0) {
                mViewBeingTouched = getChildAt(index);
                mViewBeingTouched.setPressed(true);
                refreshDrawableState();
            }
        }
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mFlingTracker.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        releaseEdgeEffects();
        requestLayout();
        return true;
    }

    void unpressTouchedChild() {
        if (mViewBeingTouched != null) {
            mViewBeingTouched.setPressed(false);
            refreshDrawableState();
            mViewBeingTouched = null;
        }
    }

    /** Keeps (or stops keeping) every enclosing list or scroll view off this strip's drag. */
    void requestParentListViewToNotInterceptTouchEvents(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Called after a drag moved mNextX by scrolledOffset: a drag past either end pulls that end's
     * glow and lets the other one go.
     */
    void updateOverscrollAnimation(int scrolledOffset) {
        if (getWidth() == 0) {
            return;
        }
        float pull = (float) Math.abs(scrolledOffset) / getWidth();
        if (mNextX < 0) {
            mEdgeGlowLeft.onPull(pull);
            if (!mEdgeGlowRight.isFinished()) {
                mEdgeGlowRight.onRelease();
            }
        } else if (mNextX > mMaxX) {
            mEdgeGlowRight.onPull(pull);
            if (!mEdgeGlowLeft.isFinished()) {
                mEdgeGlowLeft.onRelease();
            }
        }
    }

    private void releaseEdgeEffects() {
        mEdgeGlowLeft.onRelease();
        mEdgeGlowRight.onRelease();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The up of a plain drag or tap comes here (the detector does not claim it): the drag is
        // over, the glows fade and the pressed item is let go.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mFlingTracker.isFinished()) {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
            requestParentListViewToNotInterceptTouchEvents(false);
            releaseEdgeEffects();
            unpressTouchedChild();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        boolean more = false;
        if (!mEdgeGlowLeft.isFinished()) {
            // The glow is drawn along a top edge; turned a quarter so it runs down the left side.
            int restore = canvas.save();
            canvas.rotate(270);
            canvas.translate(-height, 0);
            mEdgeGlowLeft.setSize(height, width);
            more |= mEdgeGlowLeft.draw(canvas);
            canvas.restoreToCount(restore);
        }
        if (!mEdgeGlowRight.isFinished()) {
            int restore = canvas.save();
            canvas.rotate(90);
            canvas.translate(0, -width);
            mEdgeGlowRight.setSize(height, width);
            more |= mEdgeGlowRight.draw(canvas);
            canvas.restoreToCount(restore);
        }
        if (more) {
            invalidate();
        }
    }
}
