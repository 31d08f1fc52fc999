/*
 * Binds the label_marker layout, a FrameLayout root with one required TextView. inflate creates
 * the view tree without attaching it and passes it to bind. bind looks up the label by ID and, if
 * it is absent, throws with that ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for the views that MarkerBitmaps touches.
 */
public final class LabelMarkerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView label;

    private LabelMarkerBinding(FrameLayout rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the marker's own root. When attachToParent
        // is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.label_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelMarkerBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast expects a FrameLayout root; any other root type throws ClassCastException
            // here.
            return new LabelMarkerBinding((FrameLayout) rootView, label);
        }
        // getResourceName yields the package-qualified package:type/entry name for the message
        // rather than the bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
