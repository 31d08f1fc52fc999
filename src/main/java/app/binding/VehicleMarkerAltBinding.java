/*
 * Binds the vehicle_marker_alt layout, a FrameLayout root with three ImageViews and three
 * TextViews. inflate creates the tree detached and hands it to bind. bind fetches the six views in
 * a fixed order and throws a NullPointerException naming the first ID it cannot find. Its fields
 * and lookup IDs match VehicleMarkerBinding's and only the inflated layout differs, so both
 * layouts need the same six IDs and view types for bind to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that RentalMarkers (the marker when rental rewards are on) touches.
 */
public final class VehicleMarkerAltBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView markerBackground;
    public final ImageView markerIcon;
    /**
     * markerAvailableVehicles and markerAvailableVehiclesForeground are distinct required
     * TextViews with different IDs, and bind resolves each separately.
     */
    public final TextView markerAvailableVehicles;
    public final TextView markerMaxSpeedText;
    public final ImageView markerForeground;
    public final TextView markerAvailableVehiclesForeground;

    private VehicleMarkerAltBinding(FrameLayout rootView, ImageView markerBackground, ImageView markerIcon, TextView markerAvailableVehicles, TextView markerMaxSpeedText, ImageView markerForeground, TextView markerAvailableVehiclesForeground) {
        this.rootView = rootView;
        this.markerBackground = markerBackground;
        this.markerIcon = markerIcon;
        this.markerAvailableVehicles = markerAvailableVehicles;
        this.markerMaxSpeedText = markerMaxSpeedText;
        this.markerForeground = markerForeground;
        this.markerAvailableVehiclesForeground = markerAvailableVehiclesForeground;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VehicleMarkerAltBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VehicleMarkerAltBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the marker root, not parent. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.vehicle_marker_alt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VehicleMarkerAltBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // id is reassigned before each lookup, so after a break it holds the ID that failed.
            // For example, if the background, the icon and the available-vehicles text are found
            // but marker_max_speed_text is absent, the message names marker_max_speed_text and the
            // two foreground views are never searched.
            id = R.id.marker_background;
            ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
            if (markerBackground == null) {
                break missingId;
            }

            id = R.id.marker_icon;
            ImageView markerIcon = ViewBindings.findChildViewById(rootView, id);
            if (markerIcon == null) {
                break missingId;
            }

            id = R.id.marker_available_vehicles;
            TextView markerAvailableVehicles = ViewBindings.findChildViewById(rootView, id);
            if (markerAvailableVehicles == null) {
                break missingId;
            }

            id = R.id.marker_max_speed_text;
            TextView markerMaxSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (markerMaxSpeedText == null) {
                break missingId;
            }

            id = R.id.marker_foreground;
            ImageView markerForeground = ViewBindings.findChildViewById(rootView, id);
            if (markerForeground == null) {
                break missingId;
            }

            id = R.id.marker_available_vehicles_foreground;
            TextView markerAvailableVehiclesForeground = ViewBindings.findChildViewById(rootView, id);
            if (markerAvailableVehiclesForeground == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The cast then requires the root to be a
            // FrameLayout, or it throws ClassCastException.
            return new VehicleMarkerAltBinding((FrameLayout) rootView, markerBackground, markerIcon, markerAvailableVehicles, markerMaxSpeedText, markerForeground, markerAvailableVehiclesForeground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
