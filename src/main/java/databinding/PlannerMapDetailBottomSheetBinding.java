/*
 * Gives typed access to the planner map's detail sheet: dismiss button, title and subtitle,
 * availability icon and vehicle count, actuality and payment texts, opening times with icon, and
 * facility and rent buttons. It is bound on its own through inflate or bind, or from
 * PlannerMapBinding, which passes the root of the included sheet to bind. bind casts the root to
 * CardView, then finds twelve children in field order and throws on the first one missing.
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
 * Binding for the planner map's detail sheet of the selected facility.
 */
public final class PlannerMapDetailBottomSheetBinding implements ViewBinding {
    /**
     * Holds the same CardView as detailBottomSheetContainer; bind assigns both from the root.
     */
    private final CardView rootView;

    public final CardView detailBottomSheetContainer;
    public final FrameLayout content;
    public final ImageButton detailDismissButton;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView detailBottomSheetAvailabilityStatusImageview;
    public final TextView detailBottomSheetAvailableVehicles;
    public final TextView detailBottomSheetActualitySubtext;
    public final TextView detailBottomSheetPaymentInfoText;
    public final TextView detailBottomSheetOpeningTimes;
    public final ImageView detailBottomSheetOpeningTimesIcon;
    public final MaterialButton facilityButton;
    public final MaterialButton rentButton;

    private PlannerMapDetailBottomSheetBinding(CardView rootView, CardView detailBottomSheetContainer, FrameLayout content, ImageButton detailDismissButton, TextView title, TextView subtitle, ImageView detailBottomSheetAvailabilityStatusImageview, TextView detailBottomSheetAvailableVehicles, TextView detailBottomSheetActualitySubtext, TextView detailBottomSheetPaymentInfoText, TextView detailBottomSheetOpeningTimes, ImageView detailBottomSheetOpeningTimesIcon, MaterialButton facilityButton, MaterialButton rentButton) {
        this.rootView = rootView;
        this.detailBottomSheetContainer = detailBottomSheetContainer;
        this.content = content;
        this.detailDismissButton = detailDismissButton;
        this.title = title;
        this.subtitle = subtitle;
        this.detailBottomSheetAvailabilityStatusImageview = detailBottomSheetAvailabilityStatusImageview;
        this.detailBottomSheetAvailableVehicles = detailBottomSheetAvailableVehicles;
        this.detailBottomSheetActualitySubtext = detailBottomSheetActualitySubtext;
        this.detailBottomSheetPaymentInfoText = detailBottomSheetPaymentInfoText;
        this.detailBottomSheetOpeningTimes = detailBottomSheetOpeningTimes;
        this.detailBottomSheetOpeningTimesIcon = detailBottomSheetOpeningTimesIcon;
        this.facilityButton = facilityButton;
        this.rentButton = rentButton;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlannerMapDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlannerMapDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated standalone, the sheet's root must be a CardView, just as when it is included,
        // because bind casts it before any lookup.
        View root = inflater.inflate(R.layout.planner_map_detail_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlannerMapDetailBottomSheetBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The container is the root itself, so it is cast instead of looked up;
            // findChildViewById searches only descendants and would never find an ID that sits on
            // the root. This cast runs before any lookup, so a root that is not a CardView fails
            // with ClassCastException even when every child is present.
            CardView detailBottomSheetContainer = (CardView) rootView;

            // From here on, id tracks the current lookup. The container needs no ID check because
            // it cannot be missing.
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.detail_dismiss_button;
            ImageButton detailDismissButton = ViewBindings.findChildViewById(rootView, id);
            if (detailDismissButton == null) {
                break missingId;
            }

            // The search covers only this sheet's subtree, so the title of a sibling layout such
            // as the no-results view is not returned. Within the sheet, the first match in
            // depth-first order is taken.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet_availability_status_imageview;
            ImageView detailBottomSheetAvailabilityStatusImageview = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheetAvailabilityStatusImageview == null) {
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

            id = R.id.facility_button;
            // facility_button and rent_button must be MaterialButton instances. A plain Button
            // under either ID fails the cast of findChildViewById's generic result with
            // ClassCastException, which bind does not catch.
            MaterialButton facilityButton = ViewBindings.findChildViewById(rootView, id);
            if (facilityButton == null) {
                break missingId;
            }

            id = R.id.rent_button;
            // Last lookup, so a missing rent button is reported only when all eleven earlier
            // children are present.
            MaterialButton rentButton = ViewBindings.findChildViewById(rootView, id);
            if (rentButton == null) {
                break missingId;
            }

            // The root is passed twice, once as the private root and once as the public container,
            // both already typed as CardView.
            return new PlannerMapDetailBottomSheetBinding((CardView) rootView, detailBottomSheetContainer, content, detailDismissButton, title, subtitle, detailBottomSheetAvailabilityStatusImageview, detailBottomSheetAvailableVehicles, detailBottomSheetActualitySubtext, detailBottomSheetPaymentInfoText, detailBottomSheetOpeningTimes, detailBottomSheetOpeningTimesIcon, facilityButton, rentButton);
        }
        // When reached, id holds the failed lookup. For example, a missing subtitle yields a
        // message naming subtitle, and nothing after it is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
