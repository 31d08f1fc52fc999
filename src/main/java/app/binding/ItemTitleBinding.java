/*
 * Wraps one inflated item_title row so its icon and label are reached without repeated lookups.
 * inflate builds the row detached and hands it to bind, which finds both children by ID and builds
 * the binding only when both exist. setIcon, setLabel and setClickListener write straight to those
 * views or to the root, so the last call of each wins.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dralara.R;

/**
 * Binding for one row of the rental support list (an icon and a label; the whole row is the
 * click target), which RentalHeaderLayoutBinding includes three times.
 */
public final class ItemTitleBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    public final TextView label;

    private ItemTitleBinding(LinearLayout rootView, ImageView icon, TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public void setIcon(@DrawableRes int iconRes) {
        icon.setImageResource(iconRes);
    }

    public void setLabel(@Nullable String text) {
        label.setText(text);
    }

    public void setClickListener(@Nullable View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. attachToRoot is false because with true the
        // inflater returns parent, not the row that bind needs. A true attachToParent thus needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout holding the icon and the label.
     */
    @NonNull
    public static ItemTitleBinding bind(@NonNull View rootView) {
        // id always names the view last looked up, so if the icon is found but the label is not,
        // the message names item_title_label.
        int id = R.id.item_title_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.item_title_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                return new ItemTitleBinding((LinearLayout) rootView, icon, label);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
