/*
 * Stand-in for the kankan WheelView library (not served): a small working replacement with the
 * members the app's date and time picker uses. The items a wheel shows.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
