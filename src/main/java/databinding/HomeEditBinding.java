/*
 * Wraps the home-edit layout in typed view references. inflate creates the tree and passes it to
 * bind, which requires seven children: a toolbar, a ComposeView, the list, an error view, an
 * empty-state container and two floating action buttons. bind returns a binding only when every
 * lookup succeeds; otherwise it throws, naming the first missing ID. Both buttons are mandatory,
 * so a layout that drops either one fails at bind time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that HomeEditFragment (home_edit) touches.
 */
public final class HomeEditBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    /**
     * This is a ComposeView in the view tree; its content is set by whoever holds the binding.
     */
    public final ComposeView composeView;
    public final EpoxyRecyclerView homeEditContent;
    /**
     * These are plain references; which one is shown at a time is decided outside this class.
     */
    public final ContentState errorView;
    public final LinearLayout emptyState;
    /**
     * There are two separate buttons with distinct IDs, fab and home_edit_fab, and each is looked
     * up and required on its own.
     */
    public final FloatingActionButton fab;
    public final FloatingActionButton homeEditFab;

    private HomeEditBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, ComposeView composeView, EpoxyRecyclerView homeEditContent, ContentState errorView, LinearLayout emptyState, FloatingActionButton fab, FloatingActionButton homeEditFab) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.composeView = composeView;
        this.homeEditContent = homeEditContent;
        this.errorView = errorView;
        this.emptyState = emptyState;
        this.fab = fab;
        this.homeEditFab = homeEditFab;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only provides layout params; attaching is done by hand below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.home_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeEditBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The lookups follow field order; the first null breaks out with id still set to the ID
        // that failed.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.home_edit_content;
            EpoxyRecyclerView homeEditContent = ViewBindings.findChildViewById(rootView, id);
            if (homeEditContent == null) {
                break missingId;
            }

            id = R.id.error_view;
            ContentState errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.empty_state;
            LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.home_edit_fab;
            // This is the last check, so a missing home_edit_fab is reported only once the other
            // six were found.
            FloatingActionButton homeEditFab = ViewBindings.findChildViewById(rootView, id);
            if (homeEditFab == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only here, after all lookups pass.
            return new HomeEditBinding((CoordinatorLayout) rootView, toolbar, composeView, homeEditContent, errorView, emptyState, fab, homeEditFab);
        }
        // Example: if compose_view is missing, only the toolbar was checked before, id holds
        // compose_view, and the thrown message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
