/*
 * Binds a row layout rooted at a ConstraintLayout that holds four text views and an icon, looking
 * each one up by ID. CardFormBinding, DetailCardBinding and LinkCardBinding call bind on one of
 * their child views to nest this row inside their cards. A missing child ends in a
 * NullPointerException naming its ID, which then propagates out of the enclosing card's bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InfoRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView labelText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final ImageView iconView;
    public final TextView statusText;

    /**
     * Private; bind is the only caller, and it passes the five children in field order.
     */
    private InfoRowBinding(ConstraintLayout root, TextView labelText, TextView secondaryText, TextView tertiaryText, ImageView iconView, TextView statusText) {
        this.root = root;
        this.labelText = labelText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.iconView = iconView;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = 2131362049;
            // Looked up under the same ID as TwoLineRowBinding.labelText; the two layouts reuse
            // one ID for their label.
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131362478;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = 2131362479;
            TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            id = 2131362556;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363265;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all five children have been
            // found.
            return new InfoRowBinding((ConstraintLayout) rootView, labelText, secondaryText, tertiaryText, iconView, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // When this row is nested, the exception leaves the enclosing card's bind too, naming this
        // row's child instead of the card's.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
