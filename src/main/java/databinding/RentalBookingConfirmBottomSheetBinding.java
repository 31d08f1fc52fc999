/*
 * Gives typed access to the rental booking confirm sheet. It exposes a card container, an included
 * heading as its own binding, a title and body, a walk-to-vehicle text and button, a conditions
 * checkbox and link, and back and confirm buttons. bind looks up eleven views in field order under
 * a FrameLayout root. For the heading it finds the include's root and delegates to
 * RentalBottomSheetHeadingBinding.bind. A missing top-level view throws here with its ID, while a
 * view missing inside the heading throws from the nested bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that RentalBookingStartFragment (rental/ui/trip) touches.
 */
public final class RentalBookingConfirmBottomSheetBinding implements ViewBinding {
    /**
     * Unlike in the planner detail sheet, the root here is a FrameLayout and the CardView is a
     * child found by ID.
     */
    private final FrameLayout rootView;

    public final CardView confirmBottomSheetContainer;
    /**
     * Nested binding for the included heading, built from the view found under
     * confirm_bottom_sheet_heading.
     */
    public final RentalBottomSheetHeadingBinding confirmBottomSheetHeading;
    public final LinearLayout confirmBottomSheetTextContainer;
    public final TextView confirmBottomSheetConfirmTitle;
    public final TextView confirmBottomSheetConfirmBody;
    public final TextView confirmBottomSheetWalkToRentalVehicle;
    public final Button confirmBottomSheetWalkToRentalVehicleButton;
    public final CheckBox confirmBottomSheetCheckbox;
    public final TextView confirmBottomSheetConditionsLink;
    public final Button confirmBottomSheetBackButton;
    public final Button confirmBottomSheetConfirmButton;

    private RentalBookingConfirmBottomSheetBinding(FrameLayout rootView, CardView confirmBottomSheetContainer, RentalBottomSheetHeadingBinding confirmBottomSheetHeading, LinearLayout confirmBottomSheetTextContainer, TextView confirmBottomSheetConfirmTitle, TextView confirmBottomSheetConfirmBody, TextView confirmBottomSheetWalkToRentalVehicle, Button confirmBottomSheetWalkToRentalVehicleButton, CheckBox confirmBottomSheetCheckbox, TextView confirmBottomSheetConditionsLink, Button confirmBottomSheetBackButton, Button confirmBottomSheetConfirmButton) {
        this.rootView = rootView;
        this.confirmBottomSheetContainer = confirmBottomSheetContainer;
        this.confirmBottomSheetHeading = confirmBottomSheetHeading;
        this.confirmBottomSheetTextContainer = confirmBottomSheetTextContainer;
        this.confirmBottomSheetConfirmTitle = confirmBottomSheetConfirmTitle;
        this.confirmBottomSheetConfirmBody = confirmBottomSheetConfirmBody;
        this.confirmBottomSheetWalkToRentalVehicle = confirmBottomSheetWalkToRentalVehicle;
        this.confirmBottomSheetWalkToRentalVehicleButton = confirmBottomSheetWalkToRentalVehicleButton;
        this.confirmBottomSheetCheckbox = confirmBottomSheetCheckbox;
        this.confirmBottomSheetConditionsLink = confirmBottomSheetConditionsLink;
        this.confirmBottomSheetBackButton = confirmBottomSheetBackButton;
        this.confirmBottomSheetConfirmButton = confirmBottomSheetConfirmButton;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalBookingConfirmBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalBookingConfirmBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is this layout's own root, which bind
        // casts to FrameLayout. When attachToParent is true, the root is added to parent
        // afterwards.
        View root = inflater.inflate(R.layout.rental_booking_confirm_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalBookingConfirmBottomSheetBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The card is a descendant rather than the root, so findChildViewById can reach it; a
            // card carrying this ID on the root itself would not be found.
            id = R.id.confirm_bottom_sheet_container;
            CardView confirmBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetContainer == null) {
                break missingId;
            }

            id = R.id.confirm_bottom_sheet_heading;
            // Typed as View because only the include's root is needed; the heading's own views are
            // resolved by the nested bind.
            View confirmBottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetHeading == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so a fault inside the heading surfaces even if
            // later views, such as the confirm button, are also missing. That nested exception
            // leaves this method directly and skips the handler below.
            RentalBottomSheetHeadingBinding binding_confirmBottomSheetHeading = RentalBottomSheetHeadingBinding.bind(confirmBottomSheetHeading);

            id = R.id.confirm_bottom_sheet_text_container;
            LinearLayout confirmBottomSheetTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetTextContainer == null) {
                break missingId;
            }

            id = R.id.confirm_bottom_sheet_confirm_title;
            TextView confirmBottomSheetConfirmTitle = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetConfirmTitle == null) {
                break missingId;
            }

            id = R.id.confirm_bottom_sheet_confirm_body;
            TextView confirmBottomSheetConfirmBody = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetConfirmBody == null) {
                break missingId;
            }

            id = R.id.confirm_bottom_sheet_walk_to_rental_vehicle;
            TextView confirmBottomSheetWalkToRentalVehicle = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetWalkToRentalVehicle == null) {
                break missingId;
            }

            id = R.id.confirm_bottom_sheet_walk_to_rental_vehicle_button;
            Button confirmBottomSheetWalkToRentalVehicleButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetWalkToRentalVehicleButton == null) {
                break missingId;
            }

            // Typed as CheckBox; a view of another class under this ID throws ClassCastException
            // instead of taking the missing-view path.
            id = R.id.confirm_bottom_sheet_checkbox;
            CheckBox confirmBottomSheetCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetCheckbox == null) {
                break missingId;
            }

            id = R.id.confirm_bottom_sheet_conditions_link;
            TextView confirmBottomSheetConditionsLink = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetConditionsLink == null) {
                break missingId;
            }

            id = R.id.confirm_bottom_sheet_back_button;
            Button confirmBottomSheetBackButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetBackButton == null) {
                break missingId;
            }

            // Last lookup, so a missing confirm button is reported only when all ten earlier
            // views, including the heading, resolve.
            id = R.id.confirm_bottom_sheet_confirm_button;
            Button confirmBottomSheetConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheetConfirmButton == null) {
                break missingId;
            }

            // Passes the nested heading binding rather than its root view, so callers reach the
            // heading's children through it.
            return new RentalBookingConfirmBottomSheetBinding((FrameLayout) rootView, confirmBottomSheetContainer, binding_confirmBottomSheetHeading, confirmBottomSheetTextContainer, confirmBottomSheetConfirmTitle, confirmBottomSheetConfirmBody, confirmBottomSheetWalkToRentalVehicle, confirmBottomSheetWalkToRentalVehicleButton, confirmBottomSheetCheckbox, confirmBottomSheetConditionsLink, confirmBottomSheetBackButton, confirmBottomSheetConfirmButton);
        }
        // For example, with no back button, id holds R.id.confirm_bottom_sheet_back_button here
        // and the message ends in confirm_bottom_sheet_back_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
