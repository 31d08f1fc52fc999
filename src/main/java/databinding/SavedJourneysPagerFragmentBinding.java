/*
 * Binds the saved_journeys_pager_fragment layout, a CoordinatorLayout holding typed references to
 * its toolbar, tabs, refresh container, pager and a ContentState view. inflate builds the tree and
 * calls bind. bind looks the five children up in order and returns the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first missing ID. The root is
 * cast only when the binding is constructed.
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
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that SavedJourneysPagerFragment (pelvirio/ui) touches.
 */
public final class SavedJourneysPagerFragmentBinding implements ViewBinding {
    /**
     * Kept only for getRoot; no public field exposes the CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    public final TabLayout tabLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final ViewPager savedJourneyPager;
    public final ContentState journeyList;

    private SavedJourneysPagerFragmentBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, TabLayout tabLayout, SwipeRefreshLayout swipeRefresh, ViewPager savedJourneyPager, ContentState journeyList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.swipeRefresh = swipeRefresh;
        this.savedJourneyPager = savedJourneyPager;
        this.journeyList = journeyList;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root gets no container layout params and stays detached until the
     * caller adds getRoot somewhere.
     */
    @NonNull
    public static SavedJourneysPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SavedJourneysPagerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. addView below attaches on request and needs a
        // non-null parent then.
        View root = inflater.inflate(R.layout.saved_journeys_pager_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SavedJourneysPagerFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // Lookups run beneath the root in field order, so with both toolbar and tab_layout
            // missing, the message names toolbar.
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.saved_journey_pager;
            ViewPager savedJourneyPager = ViewBindings.findChildViewById(rootView, id);
            if (savedJourneyPager == null) {
                break missingId;
            }

            // The inferred type ContentState means a view with this ID but of another class throws
            // ClassCastException.
            id = R.id.journey_list;
            ContentState journeyList = ViewBindings.findChildViewById(rootView, id);
            if (journeyList == null) {
                break missingId;
            }

            // A root other than a CoordinatorLayout throws ClassCastException here, after all five
            // children were found.
            return new SavedJourneysPagerFragmentBinding((CoordinatorLayout) rootView, toolbar, tabLayout, swipeRefresh, savedJourneyPager, journeyList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
