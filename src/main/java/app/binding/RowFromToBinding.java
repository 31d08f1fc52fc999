/*
 * Binds the row_from_to layout, a LinearLayout with two TextViews. inflate builds the tree
 * detached, and bind fetches from_text and then to_text. It returns a binding only when both
 * exist; otherwise it throws a NullPointerException naming the first absent ID.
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
 * Binding for the views that RowFromTo touches.
 */
public final class RowFromToBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Both text fields are checked non-null in bind, so callers can write to them without null
     * checks.
     */
    public final TextView fromText;
    public final TextView toText;

    private RowFromToBinding(LinearLayout rootView, TextView fromText, TextView toText) {
        this.rootView = rootView;
        this.fromText = fromText;
        this.toText = toText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowFromToBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowFromToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this row's root, while parent still
        // supplies layout params. A true attachToParent needs parent non-null.
        View root = inflater.inflate(R.layout.row_from_to, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowFromToBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.from_text;
            TextView fromText = ViewBindings.findChildViewById(rootView, id);
            if (fromText == null) {
                break missingId;
            }

            // Reached only after from_text was found, so a failure from here on reports to_text.
            id = R.id.to_text;
            TextView toText = ViewBindings.findChildViewById(rootView, id);
            if (toText == null) {
                break missingId;
            }

            return new RowFromToBinding((LinearLayout) rootView, fromText, toText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
