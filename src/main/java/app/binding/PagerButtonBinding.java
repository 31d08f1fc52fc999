/*
 * Binds the view_pager_button layout: a ConstraintLayout root holding a ViewPager2 and a
 * MaterialButton. bind resolves the pager and then the button, and builds the instance only when
 * both exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import nl.dralara.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerButtonBinding implements ViewBinding {

    private final ConstraintLayout root;
    public final ViewPager2 pager;
    public final MaterialButton button;

    private PagerButtonBinding(ConstraintLayout root, ViewPager2 pager, MaterialButton button) {
        this.root = root;
        this.pager = pager;
        this.button = button;
    }

    @Override
    public ConstraintLayout getRoot() { return root; }

    public static PagerButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent lends layout params during inflation; attachment is done separately by addView,
     * which requires a non-null parent when attachToParent is true.
     */
    public static PagerButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_pager_button, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The pager is looked up first, so a layout missing both children reports pager_button_pager.
     */
    public static PagerButtonBinding bind(View rootView) {
        int err;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager_button_pager);
        if (pager == null) {
            err = R.id.pager_button_pager;
        } else {
            MaterialButton btn = ViewBindings.findChildViewById(rootView, R.id.button);
            if (btn == null) {
                err = R.id.button;
            } else {
                // Casting the root throws ClassCastException when it is not a ConstraintLayout.
                return new PagerButtonBinding(
                        (ConstraintLayout) rootView, pager, btn);
            }
        }
        String missingId = rootView.getResources().getResourceName(err);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
