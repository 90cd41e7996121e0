// Stand-in for android-wheel's WheelView: a small picker that draws the visible items as text around
// the current one; a vertical drag, or a tap on an item above or below, changes the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Moves by whole items, with no fling, animated scrolling or cyclic mode, and draws plain text
 * over a light band instead of android-wheel's item views, center drawable and shadow gradients.
 */
public class WheelView extends View {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float lastY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Takes only an ArrayWheelAdapter, where android-wheel's setViewAdapter takes any
     * WheelViewAdapter.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void moveTo(int item) {
        int newItem = Math.max(0, Math.min(item, count() - 1));
        if (newItem == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = newItem;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, newItem);
        }
    }

    private float itemHeight() {
        return getHeight() > 0 ? (float) getHeight() / visibleItems : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, paint.measureText(adapter.getItemText(i).toString()));
        }
        int w = resolveSize((int) (width + paint.getTextSize() * 2), widthMeasureSpec);
        int h = resolveSize((int) (paint.getTextSize() * 2 * visibleItems), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        int half = visibleItems / 2;
        paint.setColor(Color.rgb(0xE8, 0xF5, 0xE9));
        canvas.drawRect(0, half * h, getWidth(), (half + 1) * h, paint);
        for (int row = 0; row < visibleItems; row++) {
            int item = currentItem - half + row;
            if (item < 0 || item >= count()) {
                continue;
            }
            paint.setColor(row == half ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(row == half);
            float baseline = row * h + h / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItemText(item).toString(), getWidth() / 2f, baseline, paint);
        }
        paint.setFakeBoldText(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up by one item height shows the next item.
                int steps = (int) ((lastY - event.getY()) / h);
                if (steps != 0) {
                    dragged = true;
                    lastY -= steps * h;
                    moveTo(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int row = (int) (event.getY() / h);
                    moveTo(currentItem + row - visibleItems / 2);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
