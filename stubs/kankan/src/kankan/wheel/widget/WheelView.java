/*
 * Stand-in for the kankan WheelView library (not served): a small working replacement. A
 * vertical wheel that shows the item before, the current item and the item after; a tap on the
 * item before or after turns the wheel one step. Cyclic wheels wrap around.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int currentItem;
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * The animated flag is ignored: the wheel redraws at once, where kankan's WheelView scrolls to
     * the item when the flag is true.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null || adapter.getItemsCount() == 0) return;
        // Three items are drawn, each made anew, where kankan's wheel shows five by default and
        // recycles views.
        for (int step = -1; step <= 1; step++) {
            final int index = wrap(currentItem + step);
            if (index < 0) continue;
            View item = adapter.getItem(index, null, this);
            if (item == null) continue;
            item.setAlpha(step == 0 ? 1f : 0.4f);
            if (step != 0) item.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            addView(item);
        }
    }

    private int wrap(int index) {
        int count = adapter.getItemsCount();
        if (index >= 0 && index < count) return index;
        return cyclic ? ((index % count) + count) % count : -1;
    }
}
