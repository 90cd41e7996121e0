package com.yk.xianxia.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to an OnScrollListener and tells an
 * OnScrollBottomListener when the bottom is reached. It takes a drag away from its children only
 * when the drag is more vertical than horizontal (ScrollViewGestureListener), so horizontal
 * strips inside it keep their sideways drags.
 */
public class MyScrollView extends ScrollView {
    private OnScrollListener scrollListener;
    private OnScrollBottomListener scrollBottomListener;
    private GestureDetector gestureDetector;

    public MyScrollView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new ScrollViewGestureListener(this));
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollViewGestureListener(this));
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollBottomListener(OnScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every event first, so it has the down event when the drag comes.
        boolean vertical = gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev) && vertical;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
        View content = getChildAt(0);
        if (scrollBottomListener != null && content != null) {
            int bottom = content.getBottom() + getPaddingBottom() - getHeight();
            // Reported when the bottom is reached, not again while the view rests there; after
            // more content is added the next arrival at the new bottom reports again.
            if (t >= bottom && oldt < bottom) {
                scrollBottomListener.scrollBottom();
            }
        }
    }
}
