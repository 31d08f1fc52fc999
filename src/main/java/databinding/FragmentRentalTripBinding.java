/*
 * Holds typed references to the rental trip screen. These are a toolbar, a swipe-refresh
 * container, map and trip frames, two content-state views, and five bottom sheets that are each
 * wrapped in their own binding. inflate inflates the layout and passes the root to bind. bind
 * walks the IDs in a fixed order; for each sheet it finds the view and immediately calls that
 * sheet binding's bind, so a sheet's inner views are checked before the next outer ID. Any failure
 * throws NullPointerException naming one ID, from this method or from a nested bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;
import nl.dralara.ui.components.deprecated_view.ContentStateBottomSheet;

/**
 * Binding for the rental trip screen (features/rental/main/trip/RentalTripFragment).
 */
public final class FragmentRentalTripBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar tripToolbar;
    public final SwipeRefreshLayout refresh;
    public final FrameLayout mapContainer;
    public final ContentState rentalTripMapContent;
    public final FrameLayout tripContainer;
    public final ContentStateBottomSheet bottomSheetContent;
    /**
     * The five sheet fields are binding objects, not views; each one's getRoot gives the sheet's
     * view, and its fields give the views inside it.
     */
    public final FragmentRentalTripStartBinding startTripBottomSheet;
    public final RentalTripInUseBinding inUseBottomSheet;
    public final FragmentRentalTripLockBinding lockBottomSheet;
    public final FragmentRentalTripReturnBinding returnBottomSheet;
    public final RentalTripPaymentBinding paymentBottomSheet;

    /**
     * Takes every reference from bind, which only calls it once all of them are non-null.
     */
    private FragmentRentalTripBinding(CoordinatorLayout rootView, MaterialToolbar tripToolbar, SwipeRefreshLayout refresh, FrameLayout mapContainer, ContentState rentalTripMapContent, FrameLayout tripContainer, ContentStateBottomSheet bottomSheetContent, FragmentRentalTripStartBinding startTripBottomSheet, RentalTripInUseBinding inUseBottomSheet, FragmentRentalTripLockBinding lockBottomSheet, FragmentRentalTripReturnBinding returnBottomSheet, RentalTripPaymentBinding paymentBottomSheet) {
        this.rootView = rootView;
        this.tripToolbar = tripToolbar;
        this.refresh = refresh;
        this.mapContainer = mapContainer;
        this.rentalTripMapContent = rentalTripMapContent;
        this.tripContainer = tripContainer;
        this.bottomSheetContent = bottomSheetContent;
        this.startTripBottomSheet = startTripBottomSheet;
        this.inUseBottomSheet = inUseBottomSheet;
        this.lockBottomSheet = lockBottomSheet;
        this.returnBottomSheet = returnBottomSheet;
        this.paymentBottomSheet = paymentBottomSheet;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRentalTripBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRentalTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attachment follows, and it needs a
        // non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rental_trip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRentalTripBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Order matters for the message. The six plain views are checked first, then each
            // sheet in turn. A sheet's nested bind runs before the next sheet's ID is looked up.
            id = R.id.trip_toolbar;
            MaterialToolbar tripToolbar = ViewBindings.findChildViewById(rootView, id);
            if (tripToolbar == null) {
                break missingId;
            }

            id = R.id.refresh;
            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.map_container;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.rental_trip_map_content;
            ContentState rentalTripMapContent = ViewBindings.findChildViewById(rootView, id);
            if (rentalTripMapContent == null) {
                break missingId;
            }

            id = R.id.trip_container;
            FrameLayout tripContainer = ViewBindings.findChildViewById(rootView, id);
            if (tripContainer == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_content;
            ContentStateBottomSheet bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetContent == null) {
                break missingId;
            }

            id = R.id.start_trip_bottom_sheet;
            // Fetched as a plain View and passed to the nested bind. If a view inside this sheet
            // is missing, that bind throws, and the exception propagates with the inner ID's name.
            View startTripBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (startTripBottomSheet == null) {
                break missingId;
            }
            FragmentRentalTripStartBinding binding_startTripBottomSheet = FragmentRentalTripStartBinding.bind(startTripBottomSheet);

            // Example: if start_trip_bottom_sheet is found but one of its inner views is absent,
            // the exception names that inner view. In that case in_use_bottom_sheet is never
            // looked up, even if it is also missing.
            id = R.id.in_use_bottom_sheet;
            View inUseBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (inUseBottomSheet == null) {
                break missingId;
            }
            RentalTripInUseBinding binding_inUseBottomSheet = RentalTripInUseBinding.bind(inUseBottomSheet);

            id = R.id.lock_bottom_sheet;
            View lockBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (lockBottomSheet == null) {
                break missingId;
            }
            FragmentRentalTripLockBinding binding_lockBottomSheet = FragmentRentalTripLockBinding.bind(lockBottomSheet);

            id = R.id.return_bottom_sheet;
            View returnBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (returnBottomSheet == null) {
                break missingId;
            }
            FragmentRentalTripReturnBinding binding_returnBottomSheet = FragmentRentalTripReturnBinding.bind(returnBottomSheet);

            // The last ID in the chain. If it is absent, the break leaves id at
            // R.id.payment_bottom_sheet, and the message names it.
            id = R.id.payment_bottom_sheet;
            View paymentBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (paymentBottomSheet == null) {
                break missingId;
            }
            RentalTripPaymentBinding binding_paymentBottomSheet = RentalTripPaymentBinding.bind(paymentBottomSheet);

            // The cast to CoordinatorLayout happens after all eleven lookups and the five nested
            // binds. A root of the wrong type therefore fails only here, with ClassCastException.
            return new FragmentRentalTripBinding((CoordinatorLayout) rootView, tripToolbar, refresh, mapContainer, rentalTripMapContent, tripContainer, bottomSheetContent, binding_startTripBottomSheet, binding_inUseBottomSheet, binding_lockBottomSheet, binding_returnBottomSheet, binding_paymentBottomSheet);
        }
        // Reached only through a break. id holds the outer ID that was absent, converted to its
        // package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
