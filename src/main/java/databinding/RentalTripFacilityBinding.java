/*
 * Binds the rental_trip_facility layout, a LinearLayout row with four TextViews for name, type,
 * distance and subtitle. inflate creates the row and passes it to bind. bind finds the texts in
 * that order and either returns the binding or throws a NullPointerException with the name of the
 * first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the facility rows of the return sheet that RentalTripFragment (features/rental/main/trip) touches.
 */
public final class RentalTripFacilityBinding implements ViewBinding {
    /**
     * The root is kept only for getRoot; no public field refers to the row itself.
     */
    private final LinearLayout rootView;

    public final TextView facilityName;
    public final TextView facilityType;
    public final TextView facilityDistance;
    public final TextView facilitySubtitle;

    private RentalTripFacilityBinding(LinearLayout rootView, TextView facilityName, TextView facilityType, TextView facilityDistance, TextView facilitySubtitle) {
        this.rootView = rootView;
        this.facilityName = facilityName;
        this.facilityType = facilityType;
        this.facilityDistance = facilityDistance;
        this.facilitySubtitle = facilitySubtitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalTripFacilityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalTripFacilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, shapes the row's layout params, yet the row is added only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.rental_trip_facility, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalTripFacilityBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The root is not cast before the lookups. A row whose root is not a LinearLayout
            // passes all four checks and fails only at construction.
            id = R.id.facility_name;
            TextView facilityName = ViewBindings.findChildViewById(rootView, id);
            if (facilityName == null) {
                break missingId;
            }

            id = R.id.facility_type;
            TextView facilityType = ViewBindings.findChildViewById(rootView, id);
            if (facilityType == null) {
                break missingId;
            }

            id = R.id.facility_distance;
            TextView facilityDistance = ViewBindings.findChildViewById(rootView, id);
            if (facilityDistance == null) {
                break missingId;
            }

            id = R.id.facility_subtitle;
            TextView facilitySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (facilitySubtitle == null) {
                break missingId;
            }

            // The cast here throws ClassCastException for a root of another type, after every
            // child was found.
            return new RentalTripFacilityBinding((LinearLayout) rootView, facilityName, facilityType, facilityDistance, facilitySubtitle);
        }
        // With facility_type and facility_subtitle both missing, the message names facility_type,
        // the earlier of the two.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
