/*
 * Collects the empty-state image, title and text from the content_state_empty layout so callers
 * can fill them without repeated lookups. Inflating goes through bind, which searches under the
 * root for the three IDs in order. It constructs the binding only if all three are found;
 * otherwise it throws NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that ContentState (deprecated_view) touches.
 */
public final class ContentStateEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView emptyImage;
    public final TextView emptyTitle;
    public final TextView emptyText;

    private ContentStateEmptyBinding(LinearLayout rootView, ImageView emptyImage, TextView emptyTitle, TextView emptyText) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.emptyTitle = emptyTitle;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied; the
        // three-argument overload takes the container when it is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentStateEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_state_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentStateEmptyBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Lookups run in field order and stop at the first miss. If both empty_title and
        // empty_text are absent, the message names only empty_title.
        missingId: {
            id = R.id.empty_image;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.empty_title;
            TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitle == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The root's type is first checked here: a root that is not a LinearLayout throws
            // ClassCastException.
            return new ContentStateEmptyBinding((LinearLayout) rootView, emptyImage, emptyTitle, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
