/*
 * Gives typed access to one payment_line_item layout: description and price texts, an info group
 * with its icon, and a divider. The layout is created by inflate or supplied to bind. bind
 * resolves all five children in declaration order before constructing the binding, so a returned
 * binding never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that RentalTripFragment (features/rental/main/trip) for each payment line touches.
 */
public final class PaymentLineItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView paymentLineItemDescription;
    public final LinearLayout paymentLineItemInfo;
    public final ImageView paymentLineItemInfoIcon;
    public final TextView paymentLineItemPrice;
    /**
     * Typed only as View, so a view of any class satisfies this lookup.
     */
    public final View paymentLineItemDivider;

    private PaymentLineItemBinding(LinearLayout rootView, TextView paymentLineItemDescription, LinearLayout paymentLineItemInfo, ImageView paymentLineItemInfoIcon, TextView paymentLineItemPrice, View paymentLineItemDivider) {
        this.rootView = rootView;
        this.paymentLineItemDescription = paymentLineItemDescription;
        this.paymentLineItemInfo = paymentLineItemInfo;
        this.paymentLineItemInfoIcon = paymentLineItemInfoIcon;
        this.paymentLineItemPrice = paymentLineItemPrice;
        this.paymentLineItemDivider = paymentLineItemDivider;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentLineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_line_item, parent, false);
        if (attachToParent) {
            // The root is added after inflation, so the parent gains a child only when
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentLineItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The labelled block lets each failed lookup jump past the constructor call to the single
        // throw below. The block cannot fall through, because it ends in a return.
        missingId: {
            id = R.id.payment_line_item_description;
            TextView paymentLineItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (paymentLineItemDescription == null) {
                break missingId;
            }

            id = R.id.payment_line_item_info;
            LinearLayout paymentLineItemInfo = ViewBindings.findChildViewById(rootView, id);
            if (paymentLineItemInfo == null) {
                break missingId;
            }

            id = R.id.payment_line_item_info_icon;
            ImageView paymentLineItemInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentLineItemInfoIcon == null) {
                break missingId;
            }

            id = R.id.payment_line_item_price;
            TextView paymentLineItemPrice = ViewBindings.findChildViewById(rootView, id);
            if (paymentLineItemPrice == null) {
                break missingId;
            }

            // Checked last, so if both this divider and the description are missing, the error
            // names the description.
            id = R.id.payment_line_item_divider;
            View paymentLineItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (paymentLineItemDivider == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the root is not a LinearLayout. This
            // happens only after all five lookups succeed.
            return new PaymentLineItemBinding((LinearLayout) rootView, paymentLineItemDescription, paymentLineItemInfo, paymentLineItemInfoIcon, paymentLineItemPrice, paymentLineItemDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException carrying the resource name; for example, the message
        // ends in payment_line_item_price when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
