/*
 * Wraps the cash_app_pay_view layout, whose single required view is the store-payment-method
 * switch. inflate adds the layout's views into the given parent and then hands that parent to
 * bind. bind looks the switch up anywhere below the view it is given. If the switch is not found,
 * bind throws with the missing ID's resource name, so no binding ever holds a null switch.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that CashAppPayView touches.
 */
public final class CashAppPayViewBinding implements ViewBinding {
    /**
     * This is the parent passed to inflate, or whatever view was given to bind, not a view that
     * the layout itself declares.
     */
    private final View rootView;

    public final SwitchCompat switchStorePaymentMethod;

    private CashAppPayViewBinding(View rootView, SwitchCompat switchStorePaymentMethod) {
        this.rootView = rootView;
        this.switchStorePaymentMethod = switchStorePaymentMethod;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout's root is a merge tag: its views go straight into parent, which becomes the root.
     */
    @NonNull
    public static CashAppPayViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge root cannot inflate without a parent, and the annotation does not stop a null at
        // runtime, so the check fails early with a clear name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the views to it. Its returned
        // view is ignored because bind searches the parent.
        inflater.inflate(R.layout.cash_app_pay_view, parent);
        return bind(parent);
    }

    @NonNull
    public static CashAppPayViewBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // On success the block returns from inside. A break skips the return and falls through to
        // the throw below.
        missingId: {
            id = R.id.switch_store_payment_method;
            SwitchCompat switchStorePaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (switchStorePaymentMethod == null) {
                break missingId;
            }

            return new CashAppPayViewBinding(rootView, switchStorePaymentMethod);
        }
        // This turns the numeric ID into its resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
