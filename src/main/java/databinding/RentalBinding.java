/*
 * Gives typed access to the rental layout: a toolbar, a swipe-refresh container, a state view and
 * the Epoxy list of rental facilities, under a CoordinatorLayout root. inflate creates the layout
 * and passes its root to bind, which resolves the four children in field order and throws naming
 * the first one absent.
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
 * Binding for the views that RentalFragment (journey/ui/rental) touches.
 */
public final class RentalBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * This ContentState is the class from ui.components.deprecated_view, not the one in
     * ui.components.view. The layout's state_view must be of this class, or the lookup fails with
     * ClassCastException.
     */
    public final ContentState stateView;
    public final EpoxyRecyclerView rentalFacilityRecyclerview;

    private RentalBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, SwipeRefreshLayout swipeRefresh, ContentState stateView, EpoxyRecyclerView rentalFacilityRecyclerview) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.stateView = stateView;
        this.rentalFacilityRecyclerview = rentalFacilityRecyclerview;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, or the addView below throws.
        View root = inflater.inflate(R.layout.rental, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // toolbar is also an ID in planner_map; each layout's IDs are resolved only within the
            // root passed to bind.
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.state_view;
            ContentState stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.rental_facility_recyclerview;
            EpoxyRecyclerView rentalFacilityRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (rentalFacilityRecyclerview == null) {
                break missingId;
            }

            // The CoordinatorLayout cast runs last, after all four lookups succeed.
            return new RentalBinding((CoordinatorLayout) rootView, toolbar, swipeRefresh, stateView, rentalFacilityRecyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so inflate passes it unchanged to its caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
