/*
 * Gives typed access to twelve child views of one inflated layout through final fields, so callers
 * skip repeated lookups. Both inflate overloads hand the new root to bind. bind finds each child
 * by id below the root, casts it and passes all of them to the private constructor. An instance
 * exists only once every lookup succeeded, so none of its fields is null. The first child that
 * cannot be found stops binding, and its resource name is thrown in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import nl.dralara.ui.components.deprecated_view.ContentState;
import nl.dralara.ui.components.deprecated_view.RentalLocationSearchView;

public final class QuaroDorLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView icon;

    public final FrameLayout iconContainer;

    public final ComposeView composeTop;

    public final RentalLocationSearchView searchView;

    public final ConstraintLayout searchContainer;

    public final FrameLayout frameSecondary;

    public final AppBarLayout appBar;

    public final ContentState contentState;

    public final SwipeRefreshLayout refreshLayout;

    public final MaterialToolbar toolbar;

    public final TextView titleOne;

    public final TextView titleTwo;

    /**
     * Only bind calls this, after every lookup succeeded. Arguments match by position, and several
     * share a type: two FrameLayouts, two TextViews, and the root and searchContainer as
     * ConstraintLayouts. Swapping two of them in bind still compiles but wires the wrong view to a
     * field.
     */
    private QuaroDorLayoutBinding(ConstraintLayout rootLayout, ImageView icon,
            FrameLayout iconContainer, ComposeView composeTop, RentalLocationSearchView searchView,
            ConstraintLayout searchContainer, FrameLayout frameSecondary, AppBarLayout appBar,
            ContentState contentState, SwipeRefreshLayout refreshLayout, MaterialToolbar toolbar,
            TextView titleOne, TextView titleTwo) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.composeTop = composeTop;
        this.searchView = searchView;
        this.searchContainer = searchContainer;
        this.frameSecondary = frameSecondary;
        this.appBar = appBar;
        this.contentState = contentState;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static QuaroDorLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and is never attached.
        return inflate(inflater, null, false);
    }

    public static QuaroDorLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent. A parent, when given, still lets LayoutInflater build the root's layout
        // params.
        View root = inflater.inflate(2131558810, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, so attachToParent true needs a non-null parent or this
            // call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuaroDorLayoutBinding bind(View rootView) {
        // Declared outside the labelled block so the last id assigned survives the break and names
        // the view that was missing.
        int id;
        // Leaving this block early means the child view with the current id is missing.
        missingId: {
            id = 2131362262;
            // A view that has this id but another type fails the cast with ClassCastException,
            // which skips the missing-id report below.
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131362263;
            FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = 2131362626;
            ComposeView composeTop = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeTop == null) {
                break missingId;
            }

            id = 2131362627;
            RentalLocationSearchView searchView = (RentalLocationSearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = 2131362639;
            ConstraintLayout searchContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = 2131362640;
            FrameLayout frameSecondary = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameSecondary == null) {
                break missingId;
            }

            id = 2131362925;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131362926;
            ContentState contentState = (ContentState) ViewBindings.findChildViewById(rootView, id);
            if (contentState == null) {
                break missingId;
            }

            id = 2131362927;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131362928;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131362929;
            TextView titleOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleOne == null) {
                break missingId;
            }

            id = 2131363268;
            TextView titleTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTwo == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. The root is cast to ConstraintLayout
            // here, so a root of another type fails with ClassCastException, and only after its
            // children were found.
            return new QuaroDorLayoutBinding((ConstraintLayout) rootView, icon, iconContainer,
                    composeTop, searchView, searchContainer, frameSecondary, appBar, contentState,
                    refreshLayout, toolbar, titleOne, titleTwo);
        }
        // Example: if icon and iconContainer are found but composeTop is not, id still holds
        // 2131362626 and that id's resource name goes into the message. Later missing views are
        // never checked. getResourceName throws Resources.NotFoundException instead if the id is
        // unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
