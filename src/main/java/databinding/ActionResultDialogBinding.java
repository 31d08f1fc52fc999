/*
 * Inflates the action_result_dialog layout and holds typed references to its root and three child
 * views. Both inflate overloads end in bind. bind looks up each required view by id and throws if
 * one is absent, so an instance always has every field set.
 */
package databinding;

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
 * Binding for the views that ActionResultHandler (utils.handlers) touches.
 */
public final class ActionResultDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;
    public final ImageView icon;
    public final TextView messageText;

    private ActionResultDialogBinding(LinearLayout rootView, LinearLayout container, ImageView icon, TextView messageText) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionResultDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply the root's layout
        // params. The view is added afterwards, and only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.action_result_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionResultDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type fails here with a
            // ClassCastException rather than with the missing-view error.
            return new ActionResultDialogBinding((LinearLayout) rootView, container, icon, messageText);
        }
        // getResourceName gives the full package:type/name form of the id, so the exception names
        // the view to look for in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
