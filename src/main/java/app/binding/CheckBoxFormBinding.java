/*
 * Binds the view_check_box_form layout, a LinearLayout root holding a check box, a scroll view,
 * three buttons and a toolbar, to typed final fields. The inflate overloads inflate the layout and
 * pass the root to bind. bind resolves the six children in a fixed order and either returns a
 * fully populated instance or throws. Callers therefore never see a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import nl.dralara.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxFormBinding implements ViewBinding {

    /**
     * Private and returned through getRoot typed as LinearLayout, matching the cast in bind.
     */
    private final LinearLayout root;
    public final MaterialCheckBox checkBox;
    public final ScrollView scroll;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final MaterialToolbar toolbar;

    private CheckBoxFormBinding(LinearLayout root, MaterialCheckBox checkBox, ScrollView scroll,
        MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton tertiaryButton,
        MaterialToolbar toolbar) {
        this.root = root;
        this.checkBox = checkBox;
        this.scroll = scroll;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() { return root; }

    public static CheckBoxFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent without attaching lets parent provide layout params. A true
     * attachToParent with a null parent fails at addView with NullPointerException.
     */
    public static CheckBoxFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_check_box_form, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run as check box, scroll, primary, secondary, tertiary, then toolbar, and stop at
     * the first null. For example, if both secondary_button and check_box_form_toolbar are absent,
     * the message names only secondary_button.
     */
    public static CheckBoxFormBinding bind(View rootView) {
        int err;
        MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.check_box);
        if (checkBox == null) {
            err = R.id.check_box;
        } else {
            ScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.check_box_form_scroll);
            if (scroll == null) {
                err = R.id.check_box_form_scroll;
            } else {
                MaterialButton primary = ViewBindings.findChildViewById(rootView, R.id.primary_button);
                if (primary == null) {
                    err = R.id.primary_button;
                } else {
                    MaterialButton secondary = ViewBindings.findChildViewById(rootView, R.id.secondary_button);
                    if (secondary == null) {
                        err = R.id.secondary_button;
                    } else {
                        MaterialButton tertiary = ViewBindings.findChildViewById(rootView, R.id.tertiary_button);
                        if (tertiary == null) {
                            err = R.id.tertiary_button;
                        } else {
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.check_box_form_toolbar);
                            if (toolbar == null) {
                                err = R.id.check_box_form_toolbar;
                            } else {
                                // ClassCastException, not the missing-view message, results if the
                                // root is not a LinearLayout.
                                return new CheckBoxFormBinding((LinearLayout) rootView, checkBox,
                                    scroll, primary, secondary, tertiary, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // The id recorded in err becomes its full resource name, so the exception text shows which
        // layout entry is absent.
        String missingId = rootView.getResources().getResourceName(err);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
