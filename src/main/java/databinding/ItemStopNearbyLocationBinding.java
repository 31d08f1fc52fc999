/*
 * Wraps one nearby-location row in typed references to its icon, label and distance views. inflate
 * creates the row and hands it to bind, which finds the three children by ID and returns the
 * binding, or throws naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that StopDetailsFragment (stops/ui) touches.
 */
public final class ItemStopNearbyLocationBinding implements ViewBinding {
    /**
     * This is the row itself, which bind casts to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;

    public final ImageView stopNearbyLocationIcon;
    public final TextView stopNearbyLocationLabel;
    public final TextView stopNearbyLocationDistance;

    private ItemStopNearbyLocationBinding(LinearLayout rootView, ImageView stopNearbyLocationIcon, TextView stopNearbyLocationLabel, TextView stopNearbyLocationDistance) {
        this.rootView = rootView;
        this.stopNearbyLocationIcon = stopNearbyLocationIcon;
        this.stopNearbyLocationLabel = stopNearbyLocationLabel;
        this.stopNearbyLocationDistance = stopNearbyLocationDistance;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStopNearbyLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // This creates a detached row with no parent layout params; the caller adds it to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStopNearbyLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so parent only shapes the layout params; with
        // attachToParent true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.item_stop_nearby_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStopNearbyLocationBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The checks go icon, label, distance, and each miss breaks out with id naming the view
        // that failed.
        missingId: {
            id = R.id.stop_nearby_location_icon;
            ImageView stopNearbyLocationIcon = ViewBindings.findChildViewById(rootView, id);
            if (stopNearbyLocationIcon == null) {
                break missingId;
            }

            id = R.id.stop_nearby_location_label;
            TextView stopNearbyLocationLabel = ViewBindings.findChildViewById(rootView, id);
            if (stopNearbyLocationLabel == null) {
                break missingId;
            }

            id = R.id.stop_nearby_location_distance;
            TextView stopNearbyLocationDistance = ViewBindings.findChildViewById(rootView, id);
            if (stopNearbyLocationDistance == null) {
                break missingId;
            }

            // The LinearLayout cast of the root runs only after all three children are found.
            return new ItemStopNearbyLocationBinding((LinearLayout) rootView, stopNearbyLocationIcon, stopNearbyLocationLabel, stopNearbyLocationDistance);
        }
        // Example: a row layout without the distance view passes the icon and label checks, then
        // throws with the distance ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
