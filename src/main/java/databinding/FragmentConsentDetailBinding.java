/*
 * Gathers the top app bar, a TextView, an action button, a content-state view and an Epoxy
 * recycler from the fragment_consent_detail layout, together with its CoordinatorLayout root. The
 * inflate overloads build the tree and call bind, which resolves the five IDs one after another.
 * Any missing ID ends the search and is reported in a NullPointerException; otherwise the binding
 * is returned with every view field non-null.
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
 * Binding for the views that ConsentDetailFragment (consent/ui) touches.
 */
public final class FragmentConsentDetailBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar topAppBar;
    public final TextView toolbarLayout;
    public final Button actionViewResponse;
    public final ContentState contentLayout;
    public final EpoxyRecyclerView consentDetailRecycler;

    /**
     * Private constructor; bind calls it only after all five lookups have returned views.
     */
    private FragmentConsentDetailBinding(CoordinatorLayout rootView, MaterialToolbar topAppBar, TextView toolbarLayout, Button actionViewResponse, ContentState contentLayout, EpoxyRecyclerView consentDetailRecycler) {
        this.rootView = rootView;
        this.topAppBar = topAppBar;
        this.toolbarLayout = toolbarLayout;
        this.actionViewResponse = actionViewResponse;
        this.contentLayout = contentLayout;
        this.consentDetailRecycler = consentDetailRecycler;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConsentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConsentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's root instead of the parent,
        // while the parent still builds its layout parameters.
        View root = inflater.inflate(R.layout.fragment_consent_detail, parent, false);
        // A null parent with attachToParent true makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConsentDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Lookups run in a fixed order, so if top_app_bar and consent_detail_recycler were
            // both missing, the exception would name top_app_bar.
            id = R.id.top_app_bar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topAppBar == null) {
                break missingId;
            }

            // The field keeps its ID-derived name although the lookup expects a TextView.
            id = R.id.toolbar_layout;
            TextView toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.action_view_response;
            Button actionViewResponse = ViewBindings.findChildViewById(rootView, id);
            if (actionViewResponse == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ContentState contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.consent_detail_recycler;
            EpoxyRecyclerView consentDetailRecycler = ViewBindings.findChildViewById(rootView, id);
            if (consentDetailRecycler == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the passed view is not a CoordinatorLayout.
            return new FragmentConsentDetailBinding((CoordinatorLayout) rootView, topAppBar, toolbarLayout, actionViewResponse, contentLayout, consentDetailRecycler);
        }
        // The missing ID is turned into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
