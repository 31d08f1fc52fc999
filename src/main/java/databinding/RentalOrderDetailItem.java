/*
 * Binds the rental_order_detail_item layout, a CardView with an inner FrameLayout, and holds typed
 * references to the sheet's dismiss button, a nested row binding, a series of status texts and
 * icons, and three MaterialButtons. inflate builds the tree and calls bind. bind resolves sixteen
 * child IDs one after another and stops at the first that is not found, reporting it in a
 * NullPointerException. One child, detail_card_binding, is found as a plain View and handed to
 * InfoRowBinding.bind, so that binding's own work runs in the middle of this sequence.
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
import app.binding.InfoRowBinding;
import com.google.android.material.button.MaterialButton;
import nl.dralara.R;

/**
 * Binding for the rental facilities screen's detail sheet of the selected facility, the card RentalFacilitiesFragment includes on top.
 */
public final class RentalOrderDetailItem implements ViewBinding {
    /**
     * Same CardView as detailBottomSheetContainer; getRoot returns it so the sheet can be added to
     * a view hierarchy.
     */
    private final CardView rootView;

    public final CardView detailBottomSheetContainer;
    public final FrameLayout detailBottomSheetContainerInner;
    public final ImageButton detailDismissButton;
    /**
     * A nested binding, not a View. It is produced by InfoRowBinding.bind inside bind and is the
     * way to reach the row's views.
     */
    public final InfoRowBinding detailCardBinding;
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
    public final MaterialButton detailBottomSheetButtonMoreInfo;
    public final MaterialButton detailBottomSheetButtonRent;
    public final MaterialButton detailBottomSheetButtonHandInLocations;

    /**
     * Takes the root twice, once as the ViewBinding root and once as the public container field.
     * Every argument comes from bind after all of its lookups succeeded.
     */
    private RentalOrderDetailItem(CardView rootView, CardView detailBottomSheetContainer, FrameLayout detailBottomSheetContainerInner, ImageButton detailDismissButton, InfoRowBinding detailCardBinding, ImageView detailBottomSheetAvailabilityStatusImageview, TextView detailBottomSheetPaymentMaxspeedIconText, TextView detailBottomMaxspeedText, ImageView detailBottomSheetStateOfChargeIcon, TextView detailBottomSheetStateOfChargeText, TextView detailBottomSheetAvailableVehicles, TextView detailBottomSheetActualitySubtext, TextView detailBottomSheetPaymentInfoText, TextView detailBottomSheetOpeningTimes, ImageView detailBottomSheetOpeningTimesIcon, MaterialButton detailBottomSheetButtonMoreInfo, MaterialButton detailBottomSheetButtonRent, MaterialButton detailBottomSheetButtonHandInLocations) {
        this.rootView = rootView;
        this.detailBottomSheetContainer = detailBottomSheetContainer;
        this.detailBottomSheetContainerInner = detailBottomSheetContainerInner;
        this.detailDismissButton = detailDismissButton;
        this.detailCardBinding = detailCardBinding;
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
        this.detailBottomSheetButtonMoreInfo = detailBottomSheetButtonMoreInfo;
        this.detailBottomSheetButtonRent = detailBottomSheetButtonRent;
        this.detailBottomSheetButtonHandInLocations = detailBottomSheetButtonHandInLocations;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and stays detached until the
     * caller adds getRoot somewhere.
     */
    @NonNull
    public static RentalOrderDetailItem inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalOrderDetailItem inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only to derive layout params. Attaching here is false so that addView
        // below is the single point of attachment, and with attachToParent true a null parent
        // fails in addView.
        View root = inflater.inflate(R.layout.rental_order_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalOrderDetailItem bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The root is the container itself, so it is cast, not searched for; a different root
            // type throws ClassCastException before any lookup runs.
            CardView detailBottomSheetContainer = (CardView) rootView;

            // Each step sets id before its lookup, so a break leaves id holding the ID just tried.
            // The code after the block resolves that ID to its name.
            id = R.id.detail_bottom_sheet_container_inner;
            FrameLayout detailBottomSheetContainerInner = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetContainerInner == null) {
                break missingId;
            }

            id = R.id.detail_dismiss_button;
            ImageButton detailDismissButton = ViewBindings.findChildViewById(rootView, id);
            if (detailDismissButton == null) {
                break missingId;
            }

            id = R.id.detail_card_binding;
            // Kept as a plain View because the row's type is given by its binding class rather
            // than by a widget class.
            View detailCardBinding = ViewBindings.findChildViewById(rootView, id);
            if (detailCardBinding == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception thrown inside
            // InfoRowBinding.bind surfaces first, even if later children of this sheet are also
            // absent.
            InfoRowBinding binding_detailCardBinding = InfoRowBinding.bind(detailCardBinding);

            // The remaining lookups follow the field order. If both the more-info and rent buttons
            // are missing, the message names detail_bottom_sheet_button_more_info because it is
            // checked earlier.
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

            id = R.id.detail_bottom_sheet_button_more_info;
            MaterialButton detailBottomSheetButtonMoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetButtonMoreInfo == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_button_rent;
            MaterialButton detailBottomSheetButtonRent = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetButtonRent == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_button_hand_in_locations;
            MaterialButton detailBottomSheetButtonHandInLocations = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetButtonHandInLocations == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null, so every public field of
            // the binding is set.
            return new RentalOrderDetailItem((CardView) rootView, detailBottomSheetContainer, detailBottomSheetContainerInner, detailDismissButton, binding_detailCardBinding, detailBottomSheetAvailabilityStatusImageview, detailBottomSheetPaymentMaxspeedIconText, detailBottomMaxspeedText, detailBottomSheetStateOfChargeIcon, detailBottomSheetStateOfChargeText, detailBottomSheetAvailableVehicles, detailBottomSheetActualitySubtext, detailBottomSheetPaymentInfoText, detailBottomSheetOpeningTimes, detailBottomSheetOpeningTimesIcon, detailBottomSheetButtonMoreInfo, detailBottomSheetButtonRent, detailBottomSheetButtonHandInLocations);
        }
        // The name comes from resources, such as package:id/detail_dismiss_button when the dismiss
        // button is the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
