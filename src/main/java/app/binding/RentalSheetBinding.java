/*
 * Binds the view_rental_sheet layout, including a nested card form whose subtree gets its own
 * CardFormBinding. bind checks six children in order, and the included card_form view is wrapped
 * by CardFormBinding.bind before the last lookup. The instance is returned only after the
 * container is also found; otherwise the first missing id is thrown.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import nl.dralara.R;
import nl.dralara.ui.features.rental.main.booking.RentalContentStateBottomSheet;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RentalSheetBinding implements ViewBinding {

    private final ConstraintLayout root;
    public final RentalContentStateBottomSheet sheet;
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final MaterialToolbar toolbar;
    /**
     * Holds a nested binding, not a view, so the card form's own children are reached through it.
     */
    public final CardFormBinding included;
    public final FrameLayout container;

    private RentalSheetBinding(ConstraintLayout root, RentalContentStateBottomSheet sheet,
        AppBarLayout appBar, CoordinatorLayout coordinator, MaterialToolbar toolbar,
        CardFormBinding included, FrameLayout container) {
        this.root = root;
        this.sheet = sheet;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.included = included;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() { return root; }

    public static RentalSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so parent only sets layout params. A null parent with
     * attachToParent true throws at addView.
     */
    public static RentalSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_rental_sheet, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RentalSheetBinding bind(View rootView) {
        int err;
        RentalContentStateBottomSheet sheet = ViewBindings.findChildViewById(rootView, R.id.sheet_content);
        if (sheet == null) {
            err = R.id.sheet_content;
        } else {
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.rental_app_bar);
            if (appBar == null) {
                err = R.id.rental_app_bar;
            } else {
                CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, R.id.coordinator);
                if (coordinator == null) {
                    err = R.id.coordinator;
                } else {
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.rental_toolbar);
                    if (toolbar == null) {
                        err = R.id.rental_toolbar;
                    } else {
                        // Found as a plain View because it is the root of an included layout, and
                        // CardFormBinding decides that root's type.
                        View included = ViewBindings.findChildViewById(rootView, R.id.card_form);
                        if (included == null) {
                            err = R.id.card_form;
                        } else {
                            // The nested binding is built before the container lookup. If
                            // rental_container is then missing, this inner binding is discarded
                            // and the error names rental_container.
                            CardFormBinding innerBinding = CardFormBinding.bind(included);
                            FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.rental_container);
                            if (container == null) {
                                err = R.id.rental_container;
                            } else {
                                // A root that is not a ConstraintLayout throws ClassCastException
                                // here instead of the missing-view error.
                                return new RentalSheetBinding((ConstraintLayout) rootView,
                                    sheet, appBar, coordinator, toolbar, innerBinding, container);
                            }
                        }
                    }
                }
            }
        }
        // err holds the first absent id in the order sheet, app bar, coordinator, toolbar, card
        // form, container.
        String missingId = rootView.getResources().getResourceName(err);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
