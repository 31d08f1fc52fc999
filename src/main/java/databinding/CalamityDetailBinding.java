/*
 * Inflates the calamity_detail layout and exposes its coordinator root, toolbar, ContentState and
 * four text views as final fields. Both inflate overloads return through bind. bind resolves six
 * ids in field order and stops at the first one that finds no view, so callers get either every
 * reference or an exception naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that CalamityDetailFragment (disturbances/ui) touches.
 */
public final class CalamityDetailBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    /**
     * The binding only holds references to these views; it sets no text or content state itself.
     */
    public final ContentState stateLayout;
    public final TextView title;
    public final TextView subTitle;
    public final TextView summary;
    public final TextView content;

    private CalamityDetailBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, ContentState stateLayout, TextView title, TextView subTitle, TextView summary, TextView content) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.stateLayout = stateLayout;
        this.title = title;
        this.subTitle = subTitle;
        this.summary = summary;
        this.content = content;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalamityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalamityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets a non-null parent set the root's layout
        // params. Attaching, when asked, is a separate addView, so bind always receives the
        // inflated root itself.
        View root = inflater.inflate(R.layout.calamity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalamityDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Each step overwrites id just before its lookup. For example, if title and summary are
        // both missing, id is R.id.title when the break fires, because the later lookups never
        // run.
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.state_layout;
            ContentState stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a CoordinatorLayout; any other root type
            // throws a ClassCastException instead of the missing-view exception.
            return new CalamityDetailBinding((CoordinatorLayout) rootView, toolbar, stateLayout, title, subTitle, summary, content);
        }
        // getResourceName yields the package:type/name form, so the message names the exact view
        // that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
