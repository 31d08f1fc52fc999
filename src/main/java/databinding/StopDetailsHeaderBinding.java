/*
 * Inflates the stop details header and binds its one required view, the title, under the layout's
 * LinearLayout root. Both inflate overloads lead to bind, which also accepts a view that was
 * inflated elsewhere.
 */
package databinding;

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
 * Binding for the stop details header: the stop name.
 */
public final class StopDetailsHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView title;

    private StopDetailsHeaderBinding(LinearLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StopDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StopDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens through addView below when attachToParent is true, so the returned
        // view is the layout's own root, never the parent.
        View root = inflater.inflate(R.layout.stop_details_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StopDetailsHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the bound view to be a LinearLayout; any other type throws
            // ClassCastException.
            return new StopDetailsHeaderBinding((LinearLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
