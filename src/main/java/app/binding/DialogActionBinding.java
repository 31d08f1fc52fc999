/*
 * Holds the action-result dialog's container, icon and message views taken from the dialog_action
 * layout. Both inflate overloads end in bind, which resolves the three child IDs in order. It
 * either returns a binding with all three views non-null or throws NullPointerException naming the
 * first one absent.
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
 * Binding for the views that ActionResultDialogs touches.
 */
public final class DialogActionBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * This is a child LinearLayout found by ID, separate from rootView, which is what getRoot
     * returns.
     */
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView message;

    private DialogActionBinding(LinearLayout rootView, LinearLayout container, ImageView icon, TextView message) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.message = message;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching so the returned View is the layout root.
        // Attaching happens below only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.dialog_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogActionBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // id tracks the current lookup. For example, a layout lacking R.id.icon breaks with id =
        // R.id.icon, and message is never searched.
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

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new DialogActionBinding((LinearLayout) rootView, container, icon, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
