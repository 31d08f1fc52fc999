/*
 * Collects the toolbar, swipe-refresh layout, content-state view and rental-facility recycler of
 * the flex_ov_detail layout, with its CoordinatorLayout root. The inflate overloads create the
 * layout and pass it to bind, which looks up the four IDs in order and returns a binding only if
 * all exist. It has the same view types as FragmentFlexOvDetailBinding but looks for
 * flex_ov_toolbar and content_state instead of toolbar and state_view.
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
 * Binding for the views that FlexOvDetailFragment (rental/ui/detail/flexov) touches.
 */
public final class FlexOvDetailBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar flexOvToolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final ContentState contentState;
    public final EpoxyRecyclerView rentalFacilityRecyclerview;

    /**
     * Private, so instances come only from bind once all four views are found.
     */
    private FlexOvDetailBinding(CoordinatorLayout rootView, MaterialToolbar flexOvToolbar, SwipeRefreshLayout swipeRefresh, ContentState contentState, EpoxyRecyclerView rentalFacilityRecyclerview) {
        this.rootView = rootView;
        this.flexOvToolbar = flexOvToolbar;
        this.swipeRefresh = swipeRefresh;
        this.contentState = contentState;
        this.rentalFacilityRecyclerview = rentalFacilityRecyclerview;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlexOvDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlexOvDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than the parent; the
        // parent only gives it layout parameters until the manual add below.
        View root = inflater.inflate(R.layout.flex_ov_detail, parent, false);
        // attachToParent true with a null parent throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlexOvDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // A layout that names its toolbar toolbar rather than flex_ov_toolbar fails here.
            id = R.id.flex_ov_toolbar;
            MaterialToolbar flexOvToolbar = ViewBindings.findChildViewById(rootView, id);
            if (flexOvToolbar == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.content_state;
            ContentState contentState = ViewBindings.findChildViewById(rootView, id);
            if (contentState == null) {
                break missingId;
            }

            id = R.id.rental_facility_recyclerview;
            EpoxyRecyclerView rentalFacilityRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (rentalFacilityRecyclerview == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the given view's root is a
            // CoordinatorLayout.
            return new FlexOvDetailBinding((CoordinatorLayout) rootView, flexOvToolbar, swipeRefresh, contentState, rentalFacilityRecyclerview);
        }
        // Looks up the resource name of the first missing ID, so the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
