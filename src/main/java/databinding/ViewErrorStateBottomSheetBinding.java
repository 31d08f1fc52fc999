/*
 * Binds the bottom-sheet variant of the error state: a message plus retry and action buttons, with
 * no image. The inflate overloads produce the layout's LinearLayout root. bind looks up the three
 * views beneath it and throws with the resource name of the first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that ContentStateBottomSheet (view) touches.
 */
public final class ViewErrorStateBottomSheetBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView errorStateMessage;
    public final Button errorStateRetryButton;
    public final Button errorStateActionButton;

    /**
     * Only bind calls this, and only after each lookup returned a view, so all three fields are
     * set.
     */
    private ViewErrorStateBottomSheetBinding(LinearLayout rootView, TextView errorStateMessage, Button errorStateRetryButton, Button errorStateActionButton) {
        this.rootView = rootView;
        this.errorStateMessage = errorStateMessage;
        this.errorStateRetryButton = errorStateRetryButton;
        this.errorStateActionButton = errorStateActionButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewErrorStateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewErrorStateBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only shapes the root's layout params here. Whether the root
        // joins the parent depends on attachToParent alone.
        View root = inflater.inflate(R.layout.view_error_state_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewErrorStateBottomSheetBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // For example, with the message present and the retry button absent, id holds
        // R.id.error_state_retry_button when the block is left, and the action button is never
        // looked up.
        missingId: {
            id = R.id.error_state_message;
            TextView errorStateMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorStateMessage == null) {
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

            // Throws ClassCastException if the view passed to bind is not a LinearLayout.
            return new ViewErrorStateBottomSheetBinding((LinearLayout) rootView, errorStateMessage, errorStateRetryButton, errorStateActionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
