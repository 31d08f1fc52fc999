/*
 * Gives typed access to the error state's image, message text, retry button and action button from
 * the content_state_error layout. The inflate overloads delegate to bind, so freshly inflated
 * views and views from an existing hierarchy go through the same checks. bind looks the four IDs
 * up in a fixed order and returns a binding only when every one resolves. The first missing ID
 * stops the search and is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
public final class ContentStateErrorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView errorImage;
    public final TextView errorText;
    public final Button errorStateRetryButton;
    public final Button errorStateActionButton;

    private ContentStateErrorBinding(LinearLayout rootView, ImageView errorImage, TextView errorText, Button errorStateRetryButton, Button errorStateActionButton) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.errorText = errorText;
        this.errorStateRetryButton = errorStateRetryButton;
        this.errorStateActionButton = errorStateActionButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentStateErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root that bind needs. Attaching,
        // when asked, is done by hand on the next lines and requires a non-null parent.
        View root = inflater.inflate(R.layout.content_state_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentStateErrorBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // In this labelled block, break skips the constructor and falls to the throw below, with
        // id still holding the ID just searched for.
        missingId: {
            id = R.id.error_image;
            ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.error_state_retry_button;
            Button errorStateRetryButton = ViewBindings.findChildViewById(rootView, id);
            if (errorStateRetryButton == null) {
                break missingId;
            }

            id = R.id.error_state_action_button;
            Button errorStateActionButton = ViewBindings.findChildViewById(rootView, id);
            if (errorStateActionButton == null) {
                break missingId;
            }

            return new ContentStateErrorBinding((LinearLayout) rootView, errorImage, errorText, errorStateRetryButton, errorStateActionButton);
        }
        // This is reached only after a break. For example, a missing error_image stops the search
        // before the text and buttons are checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
