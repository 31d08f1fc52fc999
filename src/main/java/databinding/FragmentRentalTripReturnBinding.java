/*
 * Holds typed references to the return bottom sheet. These are its card, a nested binding for the
 * facility section, a text container, and two title/body pairs of text views. There are also three
 * buttons: one with a long combined name, a return button and a finish button. inflate inflates
 * the layout and passes the root to bind. bind takes the root itself as the card, then binds the
 * facility section, then finds the remaining views by ID in order. A missing view anywhere,
 * including inside the facility section, throws NullPointerException naming that ID. Otherwise all
 * fields are set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for the return bottom sheet that RentalTripFragment (features/rental/main/trip) touches.
 */
public final class FragmentRentalTripReturnBinding implements ViewBinding {
    /**
     * The same object as returnBottomSheetContainer, exposed through getRoot as a FrameLayout.
     */
    private final FrameLayout rootView;

    /**
     * Taken from the root itself rather than looked up, because the lookup helper searches below
     * the root, not the root.
     */
    public final CardView returnBottomSheetContainer;
    /**
     * A nested binding; the facility section's inner views are reached through its fields, not
     * directly from this class.
     */
    public final RentalTripFacilityBinding returnBottomSheetFacility;
    public final LinearLayout returnBottomSheetTextContainer;
    public final TextView returnBottomSheetGoToRentalFacilityTitle;
    public final TextView returnBottomSheetGoToRentalFacilityBody;
    public final TextView returnBottomSheetReturnTitle;
    public final TextView returnBottomSheetReturnBody;
    public final Button returnBottomSheetCancelButtonGoToRentalFacilityButton;
    public final Button returnBottomSheetReturnButton;
    public final Button returnBottomSheetFinishButton;

    private FragmentRentalTripReturnBinding(FrameLayout rootView, CardView returnBottomSheetContainer, RentalTripFacilityBinding returnBottomSheetFacility, LinearLayout returnBottomSheetTextContainer, TextView returnBottomSheetGoToRentalFacilityTitle, TextView returnBottomSheetGoToRentalFacilityBody, TextView returnBottomSheetReturnTitle, TextView returnBottomSheetReturnBody, Button returnBottomSheetCancelButtonGoToRentalFacilityButton, Button returnBottomSheetReturnButton, Button returnBottomSheetFinishButton) {
        this.rootView = rootView;
        this.returnBottomSheetContainer = returnBottomSheetContainer;
        this.returnBottomSheetFacility = returnBottomSheetFacility;
        this.returnBottomSheetTextContainer = returnBottomSheetTextContainer;
        this.returnBottomSheetGoToRentalFacilityTitle = returnBottomSheetGoToRentalFacilityTitle;
        this.returnBottomSheetGoToRentalFacilityBody = returnBottomSheetGoToRentalFacilityBody;
        this.returnBottomSheetReturnTitle = returnBottomSheetReturnTitle;
        this.returnBottomSheetReturnBody = returnBottomSheetReturnBody;
        this.returnBottomSheetCancelButtonGoToRentalFacilityButton = returnBottomSheetCancelButtonGoToRentalFacilityButton;
        this.returnBottomSheetReturnButton = returnBottomSheetReturnButton;
        this.returnBottomSheetFinishButton = returnBottomSheetFinishButton;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRentalTripReturnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRentalTripReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. Attachment follows, and it requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rental_trip_return, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRentalTripReturnBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The sheet's root is its card.
            CardView returnBottomSheetContainer = (CardView) rootView;

            // This is the first lookup. The CardView cast just above runs earlier, so a root of
            // another type throws ClassCastException before any ID is checked.
            id = R.id.return_bottom_sheet_facility;
            View returnBottomSheetFacility = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetFacility == null) {
                break missingId;
            }
            // Runs before the text container lookup. If a view inside the facility section is
            // missing, the exception names that inner ID, and no later ID in this method is
            // checked.
            RentalTripFacilityBinding binding_returnBottomSheetFacility = RentalTripFacilityBinding.bind(returnBottomSheetFacility);

            // This and the text views below are all searched from the sheet root, so each is found
            // at any depth. Whether it sits inside the text container does not matter.
            id = R.id.return_bottom_sheet_text_container;
            LinearLayout returnBottomSheetTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetTextContainer == null) {
                break missingId;
            }

            // Example: if return_bottom_sheet_text_container is found but this title is not, id is
            // R.id.return_bottom_sheet_go_to_rental_facility_title at the break. The message names
            // that ID, and the three buttons are never looked up.
            id = R.id.return_bottom_sheet_go_to_rental_facility_title;
            TextView returnBottomSheetGoToRentalFacilityTitle = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetGoToRentalFacilityTitle == null) {
                break missingId;
            }

            id = R.id.return_bottom_sheet_go_to_rental_facility_body;
            TextView returnBottomSheetGoToRentalFacilityBody = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetGoToRentalFacilityBody == null) {
                break missingId;
            }

            id = R.id.return_bottom_sheet_return_title;
            TextView returnBottomSheetReturnTitle = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetReturnTitle == null) {
                break missingId;
            }

            id = R.id.return_bottom_sheet_return_body;
            TextView returnBottomSheetReturnBody = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetReturnBody == null) {
                break missingId;
            }

            // All three buttons are required; bind does not return a binding unless each one is
            // present.
            id = R.id.return_bottom_sheet_cancel_button_go_to_rental_facility_button;
            Button returnBottomSheetCancelButtonGoToRentalFacilityButton = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetCancelButtonGoToRentalFacilityButton == null) {
                break missingId;
            }

            id = R.id.return_bottom_sheet_return_button;
            Button returnBottomSheetReturnButton = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetReturnButton == null) {
                break missingId;
            }

            id = R.id.return_bottom_sheet_finish_button;
            Button returnBottomSheetFinishButton = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheetFinishButton == null) {
                break missingId;
            }

            // Reached only when the nested facility bind and all nine ID lookups succeeded. The
            // FrameLayout cast holds because CardView extends FrameLayout.
            return new FragmentRentalTripReturnBinding((FrameLayout) rootView, returnBottomSheetContainer, binding_returnBottomSheetFacility, returnBottomSheetTextContainer, returnBottomSheetGoToRentalFacilityTitle, returnBottomSheetGoToRentalFacilityBody, returnBottomSheetReturnTitle, returnBottomSheetReturnBody, returnBottomSheetCancelButtonGoToRentalFacilityButton, returnBottomSheetReturnButton, returnBottomSheetFinishButton);
        }
        // id is the outer ID found missing, and getResourceName converts it into its
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
