package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding for a header layout with three includes of the same ItemTitleBinding type. Each include
 * is a separate binding bound from its own root.
 */
public final class RentalHeaderLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final AppBarLayout appBar;

    public final TextView titleText;

    public final ItemTitleBinding includedTitleA;

    public final TextView subtitleText;

    public final ItemTitleBinding includedTitleB;

    public final ItemTitleBinding includedTitleC;

    public final MaterialToolbar toolbar;

    private RentalHeaderLayoutBinding(ConstraintLayout rootLayout, AppBarLayout appBar,
            TextView titleText, ItemTitleBinding includedTitleA, TextView subtitleText,
            ItemTitleBinding includedTitleB, ItemTitleBinding includedTitleC,
            MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.titleText = titleText;
        this.includedTitleA = includedTitleA;
        this.subtitleText = subtitleText;
        this.includedTitleB = includedTitleB;
        this.includedTitleC = includedTitleC;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static RentalHeaderLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RentalHeaderLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new layout itself, which bind requires.
        View root = inflater.inflate(2131558811, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout and every child must have the cast type. The first
     * absent id ends the lookup and is the one named in the exception.
     */
    public static RentalHeaderLayoutBinding bind(View rootView) {
        int id;
        // Leaving this block early means the child view with the current id is missing.
        missingId: {
            id = 2131362016;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131362931;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362932;
            View includedTitleA = ViewBindings.findChildViewById(rootView, id);
            if (includedTitleA == null) {
                break missingId;
            }
            // A missing child inside this include fails from ItemTitleBinding.bind before
            // subtitleText and the later includes are checked.
            ItemTitleBinding includedTitleABinding = ItemTitleBinding.bind(includedTitleA);

            id = 2131362933;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362934;
            View includedTitleB = ViewBindings.findChildViewById(rootView, id);
            if (includedTitleB == null) {
                break missingId;
            }
            // Bound from a different root than the first include, so its views are distinct even
            // though the binding type is the same.
            ItemTitleBinding includedTitleBBinding = ItemTitleBinding.bind(includedTitleB);

            id = 2131362935;
            View includedTitleC = ViewBindings.findChildViewById(rootView, id);
            if (includedTitleC == null) {
                break missingId;
            }
            ItemTitleBinding includedTitleCBinding = ItemTitleBinding.bind(includedTitleC);

            id = 2131362936;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new RentalHeaderLayoutBinding((ConstraintLayout) rootView, appBar, titleText,
                    includedTitleABinding, subtitleText, includedTitleBBinding,
                    includedTitleCBinding, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
