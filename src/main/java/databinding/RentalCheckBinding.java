/*
 * Wraps the rental_check layout, whose root must be a CoordinatorLayout, and resolves four views
 * below it by ID: a MaterialToolbar, a SwipeRefreshLayout, a ProgressBar and a ContentState.
 * inflate builds the hierarchy and hands its root to bind. bind stops at the first unresolved ID,
 * so a caller gets either a binding with every field non-null or an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
 * Binding for the views that RentalCheckFragment (rental/ui/check) touches: the toolbar, pull-to-refresh, the loader and the content state.
 */
public final class RentalCheckBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar rentalCheckToolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final ProgressBar rentalCheckLoader;
    public final ContentState contentState;

    private RentalCheckBinding(CoordinatorLayout rootView, MaterialToolbar rentalCheckToolbar, SwipeRefreshLayout swipeRefresh, ProgressBar rentalCheckLoader, ContentState contentState) {
        this.rootView = rootView;
        this.rentalCheckToolbar = rentalCheckToolbar;
        this.swipeRefresh = swipeRefresh;
        this.rentalCheckLoader = rentalCheckLoader;
        this.contentState = contentState;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned View is the layout root, not the
        // parent. When attachToParent is true, the root is added afterwards with addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.rental_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalCheckBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Lookups run in field order, and the first null skips the rest. If two views are missing,
        // only the earlier one is reported; for example, rental_check_toolbar is reported ahead of
        // swipe_refresh.
        missingId: {
            id = R.id.rental_check_toolbar;
            MaterialToolbar rentalCheckToolbar = ViewBindings.findChildViewById(rootView, id);
            if (rentalCheckToolbar == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.rental_check_loader;
            ProgressBar rentalCheckLoader = ViewBindings.findChildViewById(rootView, id);
            if (rentalCheckLoader == null) {
                break missingId;
            }

            id = R.id.content_state;
            // Each lookup is typed by its assignment, so an ID that exists on a view of another
            // class throws ClassCastException here instead of reaching the null check.
            ContentState contentState = ViewBindings.findChildViewById(rootView, id);
            if (contentState == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a missing child is reported
            // before a root of the wrong type.
            return new RentalCheckBinding((CoordinatorLayout) rootView, rentalCheckToolbar, swipeRefresh, rentalCheckLoader, contentState);
        }
        // Converts the numeric ID left in id into its package:type/entry name for the message. If
        // these Resources do not know the ID, Resources.NotFoundException is thrown instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
