/*
 * Wraps the stop-details screen layout in typed view references. inflate creates the tree and
 * hands it to bind, which fills each field from a lookup by ID. The header is exposed as a nested
 * binding rather than a raw view. bind returns only when all seven children are present; otherwise
 * it throws, naming the first one missing in lookup order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that StopDetailsFragment (stops/ui/details) touches: state, tabs per modality, departures and nearby places.
 */
public final class FragmentStopDetailsBinding implements ViewBinding {
    /**
     * getRoot returns this field; it is the same view passed to bind, cast to CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    /**
     * This is a nested binding built from the header view, so reach the header's own views through
     * it.
     */
    public final StopDetailsHeaderBinding header;
    public final ContentState stateView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * These are plain references; filling the tabs and the list is left to the code that owns this
     * binding.
     */
    public final TabLayout modalityTabs;
    public final EpoxyRecyclerView resultView;
    public final LinearLayout nearbyLocations;

    private FragmentStopDetailsBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, StopDetailsHeaderBinding header, ContentState stateView, SwipeRefreshLayout swipeRefresh, TabLayout modalityTabs, EpoxyRecyclerView resultView, LinearLayout nearbyLocations) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.header = header;
        this.stateView = stateView;
        this.swipeRefresh = swipeRefresh;
        this.modalityTabs = modalityTabs;
        this.resultView = resultView;
        this.nearbyLocations = nearbyLocations;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStopDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params; the root is added by hand below only if
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_stop_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStopDetailsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The lookups run in the same order as the fields, and each miss leaves id set to the ID
        // that failed and jumps past the block.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.header;
            // The header is fetched as a plain View first and wrapped by
            // StopDetailsHeaderBinding.bind only after the null check.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            StopDetailsHeaderBinding binding_header = StopDetailsHeaderBinding.bind(header);

            id = R.id.state_view;
            ContentState stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.modality_tabs;
            TabLayout modalityTabs = ViewBindings.findChildViewById(rootView, id);
            if (modalityTabs == null) {
                break missingId;
            }

            id = R.id.result_view;
            EpoxyRecyclerView resultView = ViewBindings.findChildViewById(rootView, id);
            if (resultView == null) {
                break missingId;
            }

            id = R.id.nearby_locations;
            LinearLayout nearbyLocations = ViewBindings.findChildViewById(rootView, id);
            if (nearbyLocations == null) {
                break missingId;
            }

            // The root cast runs only after all seven lookups succeed, so a root of the wrong type
            // raises ClassCastException instead of the missing-view error.
            return new FragmentStopDetailsBinding((CoordinatorLayout) rootView, toolbar, binding_header, stateView, swipeRefresh, modalityTabs, resultView, nearbyLocations);
        }
        // Example: if swipe_refresh is absent, the toolbar, header and state view pass, id holds
        // swipe_refresh, and its full resource name goes into the message; the tabs, list and
        // nearby container are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
