/*
 * Holds the toolbar, swipe-refresh layout, content-state view and Epoxy recycler of the
 * disturbance_detail layout, with its CoordinatorLayout root. The inflate overloads build the view
 * tree and pass it to bind, which checks the four IDs in a fixed order. The first one missing
 * stops the search and becomes the subject of a NullPointerException, so a returned binding never
 * holds a null view field.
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
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that DisturbanceDetailFragment (disturbances/ui) touches.
 */
public final class DisturbanceDetailBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final ContentState stateLayout;
    public final EpoxyRecyclerView disturbanceDetailRecycler;

    /**
     * Only reachable from bind, after every lookup has returned a view.
     */
    private DisturbanceDetailBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, SwipeRefreshLayout swipeRefresh, ContentState stateLayout, EpoxyRecyclerView disturbanceDetailRecycler) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.stateLayout = stateLayout;
        this.disturbanceDetailRecycler = disturbanceDetailRecycler;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DisturbanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DisturbanceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself; the parent is used only
        // to build its layout parameters until it is added below.
        View root = inflater.inflate(R.layout.disturbance_detail, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DisturbanceDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // If both toolbar and swipe_refresh were missing, the toolbar check above would
            // already have broken out, so the message names toolbar.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.state_layout;
            ContentState stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.disturbance_detail_recycler;
            EpoxyRecyclerView disturbanceDetailRecycler = ViewBindings.findChildViewById(rootView, id);
            if (disturbanceDetailRecycler == null) {
                break missingId;
            }

            // Throws ClassCastException when the root of the passed view is not a
            // CoordinatorLayout.
            return new DisturbanceDetailBinding((CoordinatorLayout) rootView, toolbar, swipeRefresh, stateLayout, disturbanceDetailRecycler);
        }
        // Resolves the stored ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
