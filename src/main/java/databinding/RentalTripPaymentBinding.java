/*
 * Binds the rental_trip_payment layout, a CardView root with a LinearLayout for lines, a total
 * text and an info button. bind casts the root to CardView, then finds the three children in
 * order, throwing a NullPointerException with the first missing ID. The same root serves as
 * getRoot's FrameLayout and as the container field.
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
 * Binding for the payment (invoice) bottom sheet that RentalTripFragment (features/rental/main/trip) touches.
 */
public final class RentalTripPaymentBinding implements ViewBinding {
    /**
     * FrameLayout is CardView's supertype, so the card root also fits this field.
     */
    private final FrameLayout rootView;

    public final CardView paymentBottomSheetContainer;
    public final LinearLayout paymentBottomSheetLines;
    public final TextView paymentBottomSheetTotal;
    public final Button paymentBottomSheetInfoButton;

    private RentalTripPaymentBinding(FrameLayout rootView, CardView paymentBottomSheetContainer, LinearLayout paymentBottomSheetLines, TextView paymentBottomSheetTotal, Button paymentBottomSheetInfoButton) {
        this.rootView = rootView;
        this.paymentBottomSheetContainer = paymentBottomSheetContainer;
        this.paymentBottomSheetLines = paymentBottomSheetLines;
        this.paymentBottomSheetTotal = paymentBottomSheetTotal;
        this.paymentBottomSheetInfoButton = paymentBottomSheetInfoButton;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalTripPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalTripPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params during inflation. Attaching waits for addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rental_trip_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalTripPaymentBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // The sheet's root is its card.
            CardView paymentBottomSheetContainer = (CardView) rootView;

            // A root that is not a CardView has already thrown ClassCastException before this
            // first lookup.
            id = R.id.payment_bottom_sheet_lines;
            LinearLayout paymentBottomSheetLines = ViewBindings.findChildViewById(rootView, id);
            if (paymentBottomSheetLines == null) {
                break missingId;
            }

            // If the total and the info button are both missing, id stops at
            // payment_bottom_sheet_total, so the message names that one.
            id = R.id.payment_bottom_sheet_total;
            TextView paymentBottomSheetTotal = ViewBindings.findChildViewById(rootView, id);
            if (paymentBottomSheetTotal == null) {
                break missingId;
            }

            id = R.id.payment_bottom_sheet_info_button;
            Button paymentBottomSheetInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (paymentBottomSheetInfoButton == null) {
                break missingId;
            }

            // Casting the CardView root to FrameLayout always succeeds, since CardView extends
            // FrameLayout.
            return new RentalTripPaymentBinding((FrameLayout) rootView, paymentBottomSheetContainer, paymentBottomSheetLines, paymentBottomSheetTotal, paymentBottomSheetInfoButton);
        }
        // getResourceName gives the qualified form, such as package:id/payment_bottom_sheet_lines
        // when the lines container is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
