/*
 * Wraps the dialog layout's root and its message text view so the text can be set directly.
 * inflate reads R.layout.dialog and passes the root to bind. bind returns a binding only when
 * message_view is found under the root and throws otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that the alert dialogs in ContextExtensions touches.
 */
public final class DialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView messageView;

    private DialogBinding(LinearLayout rootView, TextView messageView) {
        this.rootView = rootView;
        this.messageView = messageView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root comes back for bind. A given parent only lends
        // layout params, unless attachToParent adds the root to it.
        View root = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.message_view;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new DialogBinding((LinearLayout) rootView, messageView);
        }
        // This is reached only when message_view is absent, and the resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
