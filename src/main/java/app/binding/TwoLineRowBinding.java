/*
 * Binds a row rooted at a LinearLayout that holds a label and a value text; ActionCardBinding
 * nests it for its header. A missing child makes bind throw a NullPointerException naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoLineRowBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView labelText;
    public final TextView valueText;

    private TwoLineRowBinding(LinearLayout root, TextView labelText, TextView valueText) {
        this.root = root;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TwoLineRowBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = 2131362049;
            // Same label ID that InfoRowBinding uses; the lookup is limited to this row's
            // rootView.
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131362633;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after both texts have been found.
            return new TwoLineRowBinding((LinearLayout) rootView, labelText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // When called from ActionCardBinding.bind, this exception leaves that method too, so a
        // header problem surfaces with this row's child ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
