/*
 * Gives typed access to the location_search_result layout: a swipe-refresh container, an Epoxy
 * list of suggestions and a ContentState view for errors. inflate creates the layout and passes
 * its root to bind. bind finds the three children in that order and returns a binding only when
 * all exist, casting the root to FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import nl.dralara.R;
import nl.dralara.ui.components.view.ContentState;

/**
 * Binding for the views that LocationSearchResultView touches.
 */
public final class LocationSearchResultBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final SwipeRefreshLayout locationSwipeRefresh;
    public final EpoxyRecyclerView locationSuggestions;
    public final ContentState locationContentError;

    private LocationSearchResultBinding(FrameLayout rootView, SwipeRefreshLayout locationSwipeRefresh, EpoxyRecyclerView locationSuggestions, ContentState locationContentError) {
        this.rootView = rootView;
        this.locationSwipeRefresh = locationSwipeRefresh;
        this.locationSuggestions = locationSuggestions;
        this.locationContentError = locationContentError;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater does not turn the root's layout_ attributes from the XML
        // into layout params. A caller that adds the root to a container itself must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.location_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocationSearchResultBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.location_swipe_refresh;
            // findChildViewById searches only the descendants of rootView, never rootView itself,
            // and returns null when no descendant has the ID.
            SwipeRefreshLayout locationSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (locationSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.location_suggestions;
            EpoxyRecyclerView locationSuggestions = ViewBindings.findChildViewById(rootView, id);
            if (locationSuggestions == null) {
                break missingId;
            }

            id = R.id.location_content_error;
            // This ContentState is the class from ui.components.view. A view of another class
            // under this ID fails with ClassCastException at this assignment, not with the
            // missing-view exception.
            ContentState locationContentError = ViewBindings.findChildViewById(rootView, id);
            if (locationContentError == null) {
                break missingId;
            }

            return new LocationSearchResultBinding((FrameLayout) rootView, locationSwipeRefresh, locationSuggestions, locationContentError);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
