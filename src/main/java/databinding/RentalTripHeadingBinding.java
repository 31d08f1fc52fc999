/*
 * Binds the rental_trip_heading layout, a LinearLayout holding a lock-state text and a subtitle
 * text. bind looks up lock_state and then heading_subtitle and throws a NullPointerException
 * naming the first missing one. RentalTripInUseBinding calls this bind on its heading view, so the
 * same checks also run whenever that sheet is bound.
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
 * Binding for the heading of a trip bottom sheet that RentalTripFragment (features/rental/main/trip) touches.
 */
public final class RentalTripHeadingBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Required by bind. If it is missing, binding the enclosing in-use sheet fails with this
     * file's message naming lock_state rather than with an ID of that sheet.
     */
    public final TextView lockState;
    public final TextView headingSubtitle;

    private RentalTripHeadingBinding(LinearLayout rootView, TextView lockState, TextView headingSubtitle) {
        this.rootView = rootView;
        this.lockState = lockState;
        this.headingSubtitle = headingSubtitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalTripHeadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalTripHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, while attaching is left to addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rental_trip_heading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalTripHeadingBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.lock_state;
            TextView lockState = ViewBindings.findChildViewById(rootView, id);
            if (lockState == null) {
                break missingId;
            }

            id = R.id.heading_subtitle;
            TextView headingSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headingSubtitle == null) {
                break missingId;
            }

            // The root is cast only here, so a heading whose root is not a LinearLayout throws
            // ClassCastException after both texts were found.
            return new RentalTripHeadingBinding((LinearLayout) rootView, lockState, headingSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
