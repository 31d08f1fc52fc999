/*
 * Binds the view_text_input_form layout, a CoordinatorLayout root with an app bar, a nested scroll
 * view, a content LinearLayout, three text inputs and a toolbar. The inflate overloads inflate the
 * layout and hand the root to bind. bind resolves seven children one by one and returns an
 * instance only when every one exists. On failure it throws, naming the first absent id in lookup
 * order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import nl.dralara.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextInputFormBinding implements ViewBinding {

    /**
     * Typed as CoordinatorLayout because bind casts the root to that type.
     */
    private final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final LinearLayout content;
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextInputEditText thirdInput;
    public final NestedScrollView scroll;
    public final MaterialToolbar toolbar;

    private TextInputFormBinding(CoordinatorLayout root, AppBarLayout appBar,
        LinearLayout content, TextInputEditText firstInput, TextInputEditText secondInput,
        TextInputEditText thirdInput, NestedScrollView scroll, MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.content = content;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.scroll = scroll;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() { return root; }

    public static TextInputFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated with attachToRoot false so parent only shapes layout params; then addView attaches
     * it, failing with NullPointerException if parent is null.
     */
    public static TextInputFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_text_input_form, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Order is app bar, content, the three inputs, scroll, then toolbar. For example, if
     * first_input and form_toolbar are both missing, only first_input appears in the message,
     * since the chain stops there.
     */
    public static TextInputFormBinding bind(View rootView) {
        int err;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.form_app_bar);
        if (appBar == null) {
            err = R.id.form_app_bar;
        } else {
            LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content == null) {
                err = R.id.content;
            } else {
                TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, R.id.first_input);
                if (firstInput == null) {
                    err = R.id.first_input;
                } else {
                    TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, R.id.second_input);
                    if (secondInput == null) {
                        err = R.id.second_input;
                    } else {
                        TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, R.id.third_input);
                        if (thirdInput == null) {
                            err = R.id.third_input;
                        } else {
                            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.form_scroll);
                            if (scroll == null) {
                                err = R.id.form_scroll;
                            } else {
                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.form_toolbar);
                                if (toolbar == null) {
                                    err = R.id.form_toolbar;
                                } else {
                                    // Reached only after all seven lookups succeed; a
                                    // non-CoordinatorLayout root throws ClassCastException here.
                                    return new TextInputFormBinding((CoordinatorLayout) rootView,
                                        appBar, content, firstInput, secondInput, thirdInput, scroll,
                                        toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // err always holds the id that stopped the chain, turned into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(err);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
