/*
 * Binds the view_search_results layout to eight typed final fields: a loader, a location search
 * view, an app bar, a content-state view, a container, a refresh layout and a toolbar, under a
 * ConstraintLayout root. Some field names do not echo their ids: rentalCheckLoader comes from
 * progress and rentalCheckToolbar from search_toolbar. Searches by id must therefore use the id,
 * not the field name. Both inflate overloads end in bind, which returns a complete instance or
 * throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;
import nl.dralara.ui.components.deprecated_view.RentalLocationSearchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same object as the view handed to bind.
     */
    private final ConstraintLayout root;
    public final ProgressBar rentalCheckLoader;
    public final RentalLocationSearchView locationsSearchView;
    public final AppBarLayout appBar;
    public final ContentState contentState;
    public final FrameLayout container;
    public final SwipeRefreshLayout refresh;
    public final MaterialToolbar rentalCheckToolbar;

    /**
     * Parameter order matches the order of lookups in bind; the call in bind passes values
     * positionally.
     */
    private SearchResultsBinding(ConstraintLayout root, ProgressBar rentalCheckLoader,
        RentalLocationSearchView locationsSearchView, AppBarLayout appBar, ContentState contentState,
        FrameLayout container, SwipeRefreshLayout refresh, MaterialToolbar rentalCheckToolbar) {
        this.root = root;
        this.rentalCheckLoader = rentalCheckLoader;
        this.locationsSearchView = locationsSearchView;
        this.appBar = appBar;
        this.contentState = contentState;
        this.container = container;
        this.refresh = refresh;
        this.rentalCheckToolbar = rentalCheckToolbar;
    }

    @Override
    public ConstraintLayout getRoot() { return root; }

    public static SearchResultsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent provides layout params during inflation, while attachment happens afterwards with
     * addView. This needs a non-null parent when attachToParent is true.
     */
    public static SearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_search_results, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Seven nested lookups run in field order, starting with rentalCheckLoader and ending with the rentalCheckToolbar.
     * err keeps the id of the first view not found, and later lookups are skipped. When several
     * are missing, only the first in this order is named. The order here is what decides the
     * reported id, so it must stay in step with any change to the fields.
     */
    public static SearchResultsBinding bind(View rootView) {
        int err;
        // The field rentalCheckLoader is bound from the id progress, so layout edits must keep
        // that id.
        ProgressBar rentalCheckLoader = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (rentalCheckLoader == null) {
            err = R.id.progress;
        } else {
            RentalLocationSearchView locationsSearchView = ViewBindings.findChildViewById(rootView, R.id.search_view);
            if (locationsSearchView == null) {
                err = R.id.search_view;
            } else {
                AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.search_app_bar);
                if (appBar == null) {
                    err = R.id.search_app_bar;
                } else {
                    ContentState contentState = ViewBindings.findChildViewById(rootView, R.id.search_content_state);
                    if (contentState == null) {
                        err = R.id.search_content_state;
                    } else {
                        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.search_container);
                        if (container == null) {
                            err = R.id.search_container;
                        } else {
                            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, R.id.search_refresh);
                            if (refresh == null) {
                                err = R.id.search_refresh;
                            } else {
                                // The toolbar field rentalCheckToolbar maps to search_toolbar, the
                                // last lookup in the chain.
                                MaterialToolbar rentalCheckToolbar = ViewBindings.findChildViewById(rootView, R.id.search_toolbar);
                                if (rentalCheckToolbar == null) {
                                    err = R.id.search_toolbar;
                                } else {
                                    // Succeeds only when all seven lookups found their views. The
                                    // cast still throws ClassCastException when the root is not a
                                    // ConstraintLayout.
                                    return new SearchResultsBinding((ConstraintLayout) rootView,
                                        rentalCheckLoader, locationsSearchView, appBar, contentState, container,
                                        refresh, rentalCheckToolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the recorded id to its package:type/entry resource name for the exception text.
        // For example, a layout lacking search_view and search_refresh reports search_view.
        String missingId = rootView.getResources().getResourceName(err);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
