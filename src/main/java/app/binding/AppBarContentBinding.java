/*
 * Wraps the views of the activity_nav layout in typed fields, so callers reach the app bar,
 * toolbar, content-state view, refresh layout and container without repeated lookups. Both inflate
 * overloads end in bind, which looks up each required child by id. It builds the instance only
 * when all five children are found, and otherwise throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarContentBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot; it is the same view object that bind received.
     */
    private final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final ContentState contentState;
    public final FrameLayout container;
    public final SwipeRefreshLayout refresh;
    public final MaterialToolbar toolbar;

    private AppBarContentBinding(ConstraintLayout root, AppBarLayout appBar,
        ContentState contentState, FrameLayout container, SwipeRefreshLayout refresh,
        MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.contentState = contentState;
        this.container = container;
        this.refresh = refresh;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() { return root; }

    public static AppBarContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false even when attaching, so parent only supplies
     * layout params; addView then attaches it. With attachToParent true, parent must be non-null
     * or addView throws NullPointerException.
     */
    public static AppBarContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_nav, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AppBarContentBinding bind(View rootView) {
        // Holds the id of the first missing view; each later lookup runs only after every earlier
        // one succeeded.
        int err;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.nav_app_bar);
        if (appBar == null) {
            err = R.id.nav_app_bar;
        } else {
            ContentState contentState = ViewBindings.findChildViewById(rootView, R.id.nav_content_state);
            if (contentState == null) {
                err = R.id.nav_content_state;
            } else {
                FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.nav_container);
                if (container == null) {
                    err = R.id.nav_container;
                } else {
                    SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, R.id.nav_refresh);
                    if (refresh == null) {
                        err = R.id.nav_refresh;
                    } else {
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.nav_toolbar);
                        if (toolbar == null) {
                            err = R.id.nav_toolbar;
                        } else {
                            // The cast throws ClassCastException if the root is not a
                            // ConstraintLayout, a failure separate from the missing-view message
                            // below.
                            return new AppBarContentBinding((ConstraintLayout) rootView, appBar,
                                contentState, container, refresh, toolbar);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // names the view instead of a number.
        String missingId = rootView.getResources().getResourceName(err);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
