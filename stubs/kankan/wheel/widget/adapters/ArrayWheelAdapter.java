// Stand-in for android-wheel's ArrayWheelAdapter: the items of a WheelView, from an array.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
