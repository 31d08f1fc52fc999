/*
 * Gives typed access to the loading_dialog layout's container, icon and text. Both inflate
 * overloads create the layout and hand its root to bind, which looks up each child by ID in a
 * fixed order and throws on the first one absent; bind can also wrap a view inflated elsewhere.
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
 * Binding for the views that ActionResultHandler (ui.util) touches.
 */
public final class LoadingDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout dialogContainer;
    public final ImageView loadingIcon;
    public final TextView loadingText;

    private LoadingDialogBinding(LinearLayout rootView, LinearLayout dialogContainer, ImageView loadingIcon, TextView loadingText) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.loadingIcon = loadingIcon;
        this.loadingText = loadingText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the call returns the layout's own root rather than the
        // parent. The parent still supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.dialog_container;
            LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.loading_icon;
            ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            return new LoadingDialogBinding((LinearLayout) rootView, dialogContainer, loadingIcon, loadingText);
        }
        // Reached only through a break, with id naming the lookup that failed. If loading_icon is
        // absent, the message names it and loading_text is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
