/*
 * Holds typed references to the booking start screen's toolbar, its content-state bottom sheet and
 * its confirm sheet; the confirm sheet is wrapped in its own binding. inflate inflates the layout
 * and passes the root to bind. bind finds each child by ID in order, hands the confirm sheet's
 * view to RentalBookingConfirmBottomSheetBinding.bind, and throws naming the first ID it cannot
 * find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.rental.ui.components.RentalContentStateBottomSheet;

/**
 * Binding for the views that RentalBookingStartFragment (rental/ui/trip) touches.
 */
public final class FragmentRentalBookingStartBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar bookingStartToolbar;
    public final RentalContentStateBottomSheet bookingContentStateBottomSheet;
    /**
     * A nested binding over the confirm sheet's view rather than a plain view. Its own fields
     * reach the views inside that sheet.
     */
    public final RentalBookingConfirmBottomSheetBinding confirmBottomSheet;

    private FragmentRentalBookingStartBinding(CoordinatorLayout rootView, MaterialToolbar bookingStartToolbar, RentalContentStateBottomSheet bookingContentStateBottomSheet, RentalBookingConfirmBottomSheetBinding confirmBottomSheet) {
        this.rootView = rootView;
        this.bookingStartToolbar = bookingStartToolbar;
        this.bookingContentStateBottomSheet = bookingContentStateBottomSheet;
        this.confirmBottomSheet = confirmBottomSheet;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRentalBookingStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRentalBookingStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done separately below, and it needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rental_booking_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRentalBookingStartBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.booking_start_toolbar;
            MaterialToolbar bookingStartToolbar = ViewBindings.findChildViewById(rootView, id);
            if (bookingStartToolbar == null) {
                break missingId;
            }

            id = R.id.booking_content_state_bottom_sheet;
            RentalContentStateBottomSheet bookingContentStateBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bookingContentStateBottomSheet == null) {
                break missingId;
            }

            id = R.id.confirm_bottom_sheet;
            // Fetched as a plain View because only its children are bound. The nested bind call
            // checks those children. If one is absent, that call throws its own
            // NullPointerException naming the inner ID, and the exception leaves this method
            // unchanged.
            View confirmBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottomSheet == null) {
                break missingId;
            }
            RentalBookingConfirmBottomSheetBinding binding_confirmBottomSheet = RentalBookingConfirmBottomSheetBinding.bind(confirmBottomSheet);

            // The root is cast to CoordinatorLayout only after every lookup and the nested bind
            // have succeeded.
            return new FragmentRentalBookingStartBinding((CoordinatorLayout) rootView, bookingStartToolbar, bookingContentStateBottomSheet, binding_confirmBottomSheet);
        }
        // id holds the last ID assigned before the break, which is the one that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
