/*
 * Inflates or wraps a layout whose root is a LinearLayout and finds three TextViews below it,
 * keeping them in final fields for a caller to fill. Both inflate overloads end in bind, the only
 * place IDs are resolved, so a hierarchy built elsewhere can be wrapped by calling bind directly.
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
 * Binding for the views that RentalBookingStartFragment (rental/ui/trip) touches.
 */
public final class RentalBottomSheetHeadingBinding implements ViewBinding {
    /**
     * This is the same object that was passed to bind. bind casts it to LinearLayout only after
     * all three lookups succeed, so a missing child is reported before a wrong root type.
     */
    private final LinearLayout rootView;

    public final TextView facilityTitle;
    public final TextView facilitySubtitle;
    public final TextView facilityDistance;

    private RentalBottomSheetHeadingBinding(LinearLayout rootView, TextView facilityTitle, TextView facilitySubtitle, TextView facilityDistance) {
        this.rootView = rootView;
        this.facilityTitle = facilityTitle;
        this.facilitySubtitle = facilitySubtitle;
        this.facilityDistance = facilityDistance;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalBottomSheetHeadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalBottomSheetHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root rather than the parent, which
        // is what bind needs. Attaching is then done by hand. If attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.rental_bottom_sheet_heading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalBottomSheetHeadingBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.facility_title;
            // findChildViewById searches only the children of rootView, never rootView itself, and
            // returns null when nothing matches.
            TextView facilityTitle = ViewBindings.findChildViewById(rootView, id);
            if (facilityTitle == null) {
                break missingId;
            }

            id = R.id.facility_subtitle;
            TextView facilitySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (facilitySubtitle == null) {
                break missingId;
            }

            id = R.id.facility_distance;
            TextView facilityDistance = ViewBindings.findChildViewById(rootView, id);
            if (facilityDistance == null) {
                break missingId;
            }

            return new RentalBottomSheetHeadingBinding((LinearLayout) rootView, facilityTitle, facilitySubtitle, facilityDistance);
        }
        // id still holds the last ID assigned before the break. For example, if facility_title was
        // found but facility_subtitle is absent, id is R.id.facility_subtitle, and the message
        // names it in package:id/facility_subtitle form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
