/*
 * Binds the rental_trip_in_use layout, whose root is a CardView that serves both as the
 * FrameLayout root and as the container field. bind first resolves the heading view and binds it
 * with RentalTripHeadingBinding.bind, then finds the title and four buttons in order. A missing
 * view anywhere stops it with a NullPointerException. The heading binding is stored as a field, so
 * callers reach the lock state and subtitle through it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the in-use bottom sheet that RentalTripFragment (features/rental/main/trip) touches.
 */
public final class RentalTripInUseBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, the supertype of CardView, so the single root view fits both this
     * field and inUseBottomSheetContainer.
     */
    private final FrameLayout rootView;

    public final CardView inUseBottomSheetContainer;
    /**
     * A binding, not a View; its getRoot gives the heading's LinearLayout.
     */
    public final RentalTripHeadingBinding inUseBottomSheetHeading;
    public final TextView inUseBottomSheetTitle;
    public final Button inUseBottomSheetLockButton;
    public final Button inUseBottomSheetUnlockButton;
    public final Button inUseBottomSheetStopButton;
    public final Button inUseBottomSheetStopButtonWide;

    private RentalTripInUseBinding(FrameLayout rootView, CardView inUseBottomSheetContainer, RentalTripHeadingBinding inUseBottomSheetHeading, TextView inUseBottomSheetTitle, Button inUseBottomSheetLockButton, Button inUseBottomSheetUnlockButton, Button inUseBottomSheetStopButton, Button inUseBottomSheetStopButtonWide) {
        this.rootView = rootView;
        this.inUseBottomSheetContainer = inUseBottomSheetContainer;
        this.inUseBottomSheetHeading = inUseBottomSheetHeading;
        this.inUseBottomSheetTitle = inUseBottomSheetTitle;
        this.inUseBottomSheetLockButton = inUseBottomSheetLockButton;
        this.inUseBottomSheetUnlockButton = inUseBottomSheetUnlockButton;
        this.inUseBottomSheetStopButton = inUseBottomSheetStopButton;
        this.inUseBottomSheetStopButtonWide = inUseBottomSheetStopButtonWide;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalTripInUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalTripInUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only. addView below attaches on request and fails if
        // attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.rental_trip_in_use, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalTripInUseBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The sheet's root is its card.
            CardView inUseBottomSheetContainer = (CardView) rootView;

            id = R.id.in_use_bottom_sheet_heading;
            // Found as a plain View and bound afterwards, because its type is given by
            // RentalTripHeadingBinding rather than by a widget class.
            View inUseBottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
            if (inUseBottomSheetHeading == null) {
                break missingId;
            }
            // If the heading lacks lock_state or heading_subtitle, the exception comes from
            // RentalTripHeadingBinding.bind and names that inner ID, not
            // in_use_bottom_sheet_heading.
            RentalTripHeadingBinding binding_inUseBottomSheetHeading = RentalTripHeadingBinding.bind(inUseBottomSheetHeading);

            id = R.id.in_use_bottom_sheet_title;
            TextView inUseBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (inUseBottomSheetTitle == null) {
                break missingId;
            }

            id = R.id.in_use_bottom_sheet_lock_button;
            Button inUseBottomSheetLockButton = ViewBindings.findChildViewById(rootView, id);
            if (inUseBottomSheetLockButton == null) {
                break missingId;
            }

            id = R.id.in_use_bottom_sheet_unlock_button;
            Button inUseBottomSheetUnlockButton = ViewBindings.findChildViewById(rootView, id);
            if (inUseBottomSheetUnlockButton == null) {
                break missingId;
            }

            id = R.id.in_use_bottom_sheet_stop_button;
            Button inUseBottomSheetStopButton = ViewBindings.findChildViewById(rootView, id);
            if (inUseBottomSheetStopButton == null) {
                break missingId;
            }

            // Both stop buttons are required, so a layout without either one cannot be bound.
            id = R.id.in_use_bottom_sheet_stop_button_wide;
            Button inUseBottomSheetStopButtonWide = ViewBindings.findChildViewById(rootView, id);
            if (inUseBottomSheetStopButtonWide == null) {
                break missingId;
            }

            // Casting the same root to FrameLayout succeeds whenever the earlier CardView cast
            // did, since CardView extends FrameLayout.
            return new RentalTripInUseBinding((FrameLayout) rootView, inUseBottomSheetContainer, binding_inUseBottomSheetHeading, inUseBottomSheetTitle, inUseBottomSheetLockButton, inUseBottomSheetUnlockButton, inUseBottomSheetStopButton, inUseBottomSheetStopButtonWide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
