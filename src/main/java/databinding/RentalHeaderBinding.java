/*
 * Binds the rental_header layout: a LinearLayout root with title, distance and type TextViews. It
 * can be built standalone through inflate, or nested by calling bind on an already inflated root,
 * as RentalMapDetailBottomSheetBinding does for its heading.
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
 * Binding for the rental facility heading in a detail sheet: title, distance and facility type.
 */
public final class RentalHeaderBinding implements ViewBinding {
    /**
     * getRoot returns this reference. It is the view given to bind, held as is.
     */
    private final LinearLayout rootView;

    public final TextView rentalHeaderTitle;
    public final TextView rentalHeaderDistance;
    public final TextView rentalHeaderType;

    private RentalHeaderBinding(LinearLayout rootView, TextView rentalHeaderTitle, TextView rentalHeaderDistance, TextView rentalHeaderType) {
        this.rootView = rootView;
        this.rentalHeaderTitle = rentalHeaderTitle;
        this.rentalHeaderDistance = rentalHeaderDistance;
        this.rentalHeaderType = rentalHeaderType;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams during
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is always returned, because attachToRoot is false. Adding it to parent
        // happens separately, and only when asked.
        View root = inflater.inflate(R.layout.rental_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Only descendants are searched, so the ID rental_header_title on the root itself
            // would not be found.
            id = R.id.rental_header_title;
            TextView rentalHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (rentalHeaderTitle == null) {
                break missingId;
            }

            id = R.id.rental_header_distance;
            TextView rentalHeaderDistance = ViewBindings.findChildViewById(rootView, id);
            if (rentalHeaderDistance == null) {
                break missingId;
            }

            id = R.id.rental_header_type;
            TextView rentalHeaderType = ViewBindings.findChildViewById(rootView, id);
            if (rentalHeaderType == null) {
                break missingId;
            }

            // This is reached only when all three lookups returned views. The LinearLayout cast is
            // the last check and throws ClassCastException for any other root type.
            return new RentalHeaderBinding((LinearLayout) rootView, rentalHeaderTitle, rentalHeaderDistance, rentalHeaderType);
        }
        // Example: if rental_header_distance is absent, id stays at R.id.rental_header_distance
        // and the message ends in id/rental_header_distance. rental_header_type is then never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
