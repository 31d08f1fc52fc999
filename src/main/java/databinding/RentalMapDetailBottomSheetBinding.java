/*
 * Binds the rental_map_detail_bottom_sheet layout, whose root is a CardView. It exposes the
 * dismiss button, a nested heading, availability, speed, charge, payment and opening-time views,
 * and three MaterialButtons. bind uses the root itself as detailBottomSheetContainer, then
 * resolves sixteen views below it in field order, binding the heading through
 * RentalHeaderBinding.bind, and stops at the first missing ID. RentalMapBinding reaches this class
 * by calling bind on its detail_bottom_sheet view, while inflate builds it standalone.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import nl.dralara.R;

/**
 * Binding for the rental map's detail sheet of the selected facility.
 */
public final class RentalMapDetailBottomSheetBinding implements ViewBinding {
    /**
     * This is the same object as detailBottomSheetContainer, because both are set from the single
     * rootView given to bind.
     */
    private final CardView rootView;

    /**
     * This holds the root, not a child. No lookup is made for it, because findChildViewById never
     * returns the view it is called on.
     */
    public final CardView detailBottomSheetContainer;
    public final FrameLayout detailBottomSheetContent;
    public final ImageButton detailDismissButton;
    /**
     * This nested binding covers the heading. Its TextViews are reached through it, as
     * detailBottomSheetHeader.rentalHeaderTitle, rentalHeaderDistance and rentalHeaderType.
     */
    public final RentalHeaderBinding detailBottomSheetHeader;
    public final ImageView detailBottomSheetAvailabilityStatusImageview;
    public final TextView detailBottomSheetPaymentMaxspeedIconText;
    public final TextView detailBottomMaxspeedText;
    public final ImageView detailBottomSheetStateOfChargeIcon;
    public final TextView detailBottomSheetStateOfChargeText;
    public final TextView detailBottomSheetAvailableVehicles;
    public final TextView detailBottomSheetActualitySubtext;
    public final TextView detailBottomSheetPaymentInfoText;
    public final TextView detailBottomSheetOpeningTimes;
    public final ImageView detailBottomSheetOpeningTimesIcon;
    /**
     * These are two separate buttons resolved from two different IDs,
     * detail_bottom_sheet_rent_button and detail_bottom_sheet_button_rent. bind fails unless both
     * exist.
     */
    public final MaterialButton detailBottomSheetRentButton;
    public final MaterialButton detailBottomSheetButtonRent;
    public final MaterialButton planJourneyButton;

    private RentalMapDetailBottomSheetBinding(CardView rootView, CardView detailBottomSheetContainer, FrameLayout detailBottomSheetContent, ImageButton detailDismissButton, RentalHeaderBinding detailBottomSheetHeader, ImageView detailBottomSheetAvailabilityStatusImageview, TextView detailBottomSheetPaymentMaxspeedIconText, TextView detailBottomMaxspeedText, ImageView detailBottomSheetStateOfChargeIcon, TextView detailBottomSheetStateOfChargeText, TextView detailBottomSheetAvailableVehicles, TextView detailBottomSheetActualitySubtext, TextView detailBottomSheetPaymentInfoText, TextView detailBottomSheetOpeningTimes, ImageView detailBottomSheetOpeningTimesIcon, MaterialButton detailBottomSheetRentButton, MaterialButton detailBottomSheetButtonRent, MaterialButton planJourneyButton) {
        this.rootView = rootView;
        this.detailBottomSheetContainer = detailBottomSheetContainer;
        this.detailBottomSheetContent = detailBottomSheetContent;
        this.detailDismissButton = detailDismissButton;
        this.detailBottomSheetHeader = detailBottomSheetHeader;
        this.detailBottomSheetAvailabilityStatusImageview = detailBottomSheetAvailabilityStatusImageview;
        this.detailBottomSheetPaymentMaxspeedIconText = detailBottomSheetPaymentMaxspeedIconText;
        this.detailBottomMaxspeedText = detailBottomMaxspeedText;
        this.detailBottomSheetStateOfChargeIcon = detailBottomSheetStateOfChargeIcon;
        this.detailBottomSheetStateOfChargeText = detailBottomSheetStateOfChargeText;
        this.detailBottomSheetAvailableVehicles = detailBottomSheetAvailableVehicles;
        this.detailBottomSheetActualitySubtext = detailBottomSheetActualitySubtext;
        this.detailBottomSheetPaymentInfoText = detailBottomSheetPaymentInfoText;
        this.detailBottomSheetOpeningTimes = detailBottomSheetOpeningTimes;
        this.detailBottomSheetOpeningTimesIcon = detailBottomSheetOpeningTimesIcon;
        this.detailBottomSheetRentButton = detailBottomSheetRentButton;
        this.detailBottomSheetButtonRent = detailBottomSheetButtonRent;
        this.planJourneyButton = planJourneyButton;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalMapDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalMapDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the CardView root itself, which bind casts.
        // Attaching it to parent happens afterwards only when attachToParent is true, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.rental_map_detail_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalMapDetailBottomSheetBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Unlike the other lookups, this is a direct cast with no null check. A root that is
            // not a CardView throws ClassCastException before any child is looked up.
            CardView detailBottomSheetContainer = (CardView) rootView;

            id = R.id.detail_bottom_sheet_content;
            FrameLayout detailBottomSheetContent = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetContent == null) {
                break missingId;
            }

            id = R.id.detail_dismiss_button;
            ImageButton detailDismissButton = ViewBindings.findChildViewById(rootView, id);
            if (detailDismissButton == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_header;
            // The heading is found as a plain View and then bound. Its root type is checked inside
            // RentalHeaderBinding.bind, which casts it to LinearLayout.
            View detailBottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetHeader == null) {
                break missingId;
            }
            // If a heading child is missing, RentalHeaderBinding.bind throws with its own ID, such
            // as rental_header_type. No detail view after the heading is looked up.
            RentalHeaderBinding binding_detailBottomSheetHeader = RentalHeaderBinding.bind(detailBottomSheetHeader);

            id = R.id.detail_bottom_sheet_availability_status_imageview;
            ImageView detailBottomSheetAvailabilityStatusImageview = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetAvailabilityStatusImageview == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_payment_maxspeed_icon_text;
            TextView detailBottomSheetPaymentMaxspeedIconText = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetPaymentMaxspeedIconText == null) {
                break missingId;
            }

            id = R.id.detail_bottom_maxspeed_text;
            // Each typed lookup checks the view class at assignment. For example, a view under
            // detail_bottom_maxspeed_text that is not a TextView throws ClassCastException rather
            // than being reported as missing.
            TextView detailBottomMaxspeedText = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomMaxspeedText == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_state_of_charge_icon;
            ImageView detailBottomSheetStateOfChargeIcon = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetStateOfChargeIcon == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_state_of_charge_text;
            TextView detailBottomSheetStateOfChargeText = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetStateOfChargeText == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_available_vehicles;
            TextView detailBottomSheetAvailableVehicles = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetAvailableVehicles == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_actuality_subtext;
            TextView detailBottomSheetActualitySubtext = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetActualitySubtext == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_payment_info_text;
            TextView detailBottomSheetPaymentInfoText = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetPaymentInfoText == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_opening_times;
            TextView detailBottomSheetOpeningTimes = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetOpeningTimes == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_opening_times_icon;
            ImageView detailBottomSheetOpeningTimesIcon = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetOpeningTimesIcon == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_rent_button;
            MaterialButton detailBottomSheetRentButton = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetRentButton == null) {
                break missingId;
            }

            // This ID is checked separately from detail_bottom_sheet_rent_button above. A layout
            // carrying only one of the two fails here or there.
            id = R.id.detail_bottom_sheet_button_rent;
            MaterialButton detailBottomSheetButtonRent = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetButtonRent == null) {
                break missingId;
            }

            // This is the sixteenth and last lookup. It runs only after all fifteen earlier
            // lookups have succeeded, including the nested heading bind.
            id = R.id.plan_journey_button;
            MaterialButton planJourneyButton = ViewBindings.findChildViewById(rootView, id);
            if (planJourneyButton == null) {
                break missingId;
            }

            // rootView is passed twice, as root and as container. Both fields hold the same
            // CardView, cast a second time here.
            return new RentalMapDetailBottomSheetBinding((CardView) rootView, detailBottomSheetContainer, detailBottomSheetContent, detailDismissButton, binding_detailBottomSheetHeader, detailBottomSheetAvailabilityStatusImageview, detailBottomSheetPaymentMaxspeedIconText, detailBottomMaxspeedText, detailBottomSheetStateOfChargeIcon, detailBottomSheetStateOfChargeText, detailBottomSheetAvailableVehicles, detailBottomSheetActualitySubtext, detailBottomSheetPaymentInfoText, detailBottomSheetOpeningTimes, detailBottomSheetOpeningTimesIcon, detailBottomSheetRentButton, detailBottomSheetButtonRent, planJourneyButton);
        }
        // id is one of the sixteen IDs looked up directly in this method. Failures inside the
        // heading never get here. Example: if plan_journey_button is absent, the message names
        // plan_journey_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
