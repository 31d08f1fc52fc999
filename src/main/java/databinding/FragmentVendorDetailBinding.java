/*
 * Wraps the vendor-detail layout in typed view references. inflate builds the tree and defers to
 * bind, which resolves five children by ID in field order. If every child is found, bind casts the
 * root to CoordinatorLayout and returns the binding. Otherwise it throws with the resource name of
 * the first ID that was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that VendorDetailFragment (consent/ui) touches.
 */
public final class FragmentVendorDetailBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    /**
     * title and button use short IDs; the lookup binds whichever descendant with that ID it
     * reaches first.
     */
    public final TextView title;
    /**
     * This is typed as ContentState, so the layout must declare that view class under info_view,
     * or the assignment in bind fails at runtime.
     */
    public final ContentState infoView;
    public final EpoxyRecyclerView consentVendorDetailRecyclerView;
    public final Button button;

    private FragmentVendorDetailBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, TextView title, ContentState infoView, EpoxyRecyclerView consentVendorDetailRecyclerView, Button button) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.infoView = infoView;
        this.consentVendorDetailRecyclerView = consentVendorDetailRecyclerView;
        this.button = button;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVendorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; when attachToParent is true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_vendor_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVendorDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Each miss breaks out with id naming the view that failed; later IDs are not looked up.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.info_view;
            ContentState infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.consent_vendor_detail_recycler_view;
            EpoxyRecyclerView consentVendorDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (consentVendorDetailRecyclerView == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a CoordinatorLayout fails only
            // after all five children were found.
            return new FragmentVendorDetailBinding((CoordinatorLayout) rootView, toolbar, title, infoView, consentVendorDetailRecyclerView, button);
        }
        // Example: with no button in the layout, four lookups pass, id holds button, and the
        // exception message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
