/*
 * Inflates the adyen_payment layout and keeps typed references to its coordinator root, toolbar,
 * swipe-to-refresh layout and ContentState. Both inflate overloads lead into bind. bind checks the
 * three children in a fixed order and either returns a fully filled binding or throws, naming the
 * first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that AdyenPaymentFragment (ui/features/account/payment) touches: the toolbar, pull-to-refresh and the payment content state.
 */
public final class AdyenPaymentBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final ContentState adyenPaymentContent;

    private AdyenPaymentBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, SwipeRefreshLayout refreshLayout, ContentState adyenPaymentContent) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.adyenPaymentContent = adyenPaymentContent;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdyenPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdyenPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adyen_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdyenPaymentBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The block exits by break only when a lookup returns null. Reaching its end means all
        // three views exist, and the binding is built.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Order matters only for the error: if both the refresh layout and this content view
            // are absent, the message names refresh_layout.
            id = R.id.adyen_payment_content;
            ContentState adyenPaymentContent = ViewBindings.findChildViewById(rootView, id);
            if (adyenPaymentContent == null) {
                break missingId;
            }

            // Casting the root to CoordinatorLayout makes a layout whose root is another type fail
            // here with a ClassCastException.
            return new AdyenPaymentBinding((CoordinatorLayout) rootView, toolbar, refreshLayout, adyenPaymentContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failure comes out as a NullPointerException that carries the resource name, not as a
        // null field left for later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
