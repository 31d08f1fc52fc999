/*
 * Gives typed access to eighteen children of one layout. Five are included layouts, held as their
 * own binding objects: ActionCardBinding, LoadingCardBinding, FooterBinding, ListItemBinding and
 * SheetBinding. The rest are cast views. Either inflate overload hands the new root to bind, which
 * walks the ids in a fixed order, stops at the first one with no view and reports it by resource
 * name in a NullPointerException. Only a complete walk reaches the private constructor, so every
 * field of a built instance is set, and getRoot returns the root as a ConstraintLayout.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import nl.dralara.ui.components.deprecated_view.ContentState;
import nl.dralara.ui.components.deprecated_view.ContentStateBottomSheet;
import nl.dralara.ui.components.deprecated_view.RentalLocationSearchView;

public final class RentalMapLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView icon;

    public final FrameLayout iconContainer;

    /**
     * Holds the ActionCardBinding built over the included view, not the view itself. The other
     * four fields typed as bindings work the same way.
     */
    public final ActionCardBinding includedMapCard;

    public final ComposeView composeView;

    public final RentalLocationSearchView searchView;

    public final LoadingCardBinding includedActionBar;

    /**
     * Bound from 2131362639, the same id QuaroDorLayoutBinding stores as searchContainer, so equal
     * ids do not mean equal field names across these bindings.
     */
    public final ConstraintLayout containerLayout;

    public final FrameLayout frameSecondary;

    public final FooterBinding includedFooter;

    /**
     * Its id here, 2131362937, differs from the 2131362926 that QuaroDorLayoutBinding uses for its
     * own contentState, so same-named fields do not imply the same id either.
     */
    public final ContentState contentState;

    public final SwipeRefreshLayout refreshLayout;

    public final ListItemBinding includedListItem;

    public final SheetBinding includedSheetTitle;

    public final TextView titleText;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinatorLayout;

    public final ContentStateBottomSheet bottomSheet;

    public final MaterialToolbar toolbar;

    /**
     * Only bind calls this. There are nineteen positional arguments with repeated types: two
     * FrameLayouts, and the root and containerLayout as ConstraintLayouts. Any reordering here
     * must be mirrored exactly in bind, since a mismatch between equal types still compiles.
     */
    private RentalMapLayoutBinding(ConstraintLayout rootLayout, ImageView icon,
            FrameLayout iconContainer, ActionCardBinding includedMapCard, ComposeView composeView,
            RentalLocationSearchView searchView, LoadingCardBinding includedActionBar,
            ConstraintLayout containerLayout, FrameLayout frameSecondary,
            FooterBinding includedFooter, ContentState contentState,
            SwipeRefreshLayout refreshLayout, ListItemBinding includedListItem,
            SheetBinding includedSheetTitle, TextView titleText, AppBarLayout appBar,
            CoordinatorLayout coordinatorLayout, ContentStateBottomSheet bottomSheet,
            MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.includedMapCard = includedMapCard;
        this.composeView = composeView;
        this.searchView = searchView;
        this.includedActionBar = includedActionBar;
        this.containerLayout = containerLayout;
        this.frameSecondary = frameSecondary;
        this.includedFooter = includedFooter;
        this.contentState = contentState;
        this.refreshLayout = refreshLayout;
        this.includedListItem = includedListItem;
        this.includedSheetTitle = includedSheetTitle;
        this.titleText = titleText;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.bottomSheet = bottomSheet;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Same object as the rootView given to bind, narrowed to ConstraintLayout.
        return rootLayout;
    }

    public static RentalMapLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RentalMapLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root. A non-null parent
        // only supplies layout params here.
        View root = inflater.inflate(2131558812, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RentalMapLayoutBinding bind(View rootView) {
        // Reassigned before each lookup; its value at the break is the id reported below.
        int id;
        // Leaving this block early means the child view with the current id is missing.
        missingId: {
            // The icon, container and search ids match those in RentalSearchLayoutBinding and
            // QuaroDorLayoutBinding.
            id = 2131362262;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131362263;
            FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = 2131362568;
            // An included layout's root is found as a plain View and bound at once, before
            // composeView and later ids are checked. Any exception from ActionCardBinding.bind
            // therefore comes ahead of a later missing-id report.
            View includedMapCard = ViewBindings.findChildViewById(rootView, id);
            if (includedMapCard == null) {
                break missingId;
            }
            ActionCardBinding includedMapCardBinding = ActionCardBinding.bind(includedMapCard);

            id = 2131362626;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = 2131362627;
            RentalLocationSearchView searchView = (RentalLocationSearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = 2131362628;
            View includedActionBar = ViewBindings.findChildViewById(rootView, id);
            if (includedActionBar == null) {
                break missingId;
            }
            // Same order of work as the map card: found, null-checked, then wrapped in
            // LoadingCardBinding. The raw view is not kept.
            LoadingCardBinding includedActionBarBinding = LoadingCardBinding.bind(includedActionBar);

            id = 2131362639;
            ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = 2131362640;
            FrameLayout frameSecondary = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameSecondary == null) {
                break missingId;
            }

            id = 2131362814;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            // FooterBinding here, and ListItemBinding and SheetBinding below, are built the same
            // way, each before the next id is assigned.
            FooterBinding includedFooterBinding = FooterBinding.bind(includedFooter);

            id = 2131362937;
            ContentState contentState = (ContentState) ViewBindings.findChildViewById(rootView, id);
            if (contentState == null) {
                break missingId;
            }

            id = 2131362938;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131362941;
            View includedListItem = ViewBindings.findChildViewById(rootView, id);
            if (includedListItem == null) {
                break missingId;
            }
            ListItemBinding includedListItemBinding = ListItemBinding.bind(includedListItem);

            id = 2131363067;
            View includedSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (includedSheetTitle == null) {
                break missingId;
            }
            SheetBinding includedSheetTitleBinding = SheetBinding.bind(includedSheetTitle);

            id = 2131363268;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363288;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131363289;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = 2131363290;
            // A view with this id that is not a ContentStateBottomSheet fails here with
            // ClassCastException instead of the missing-id report.
            ContentStateBottomSheet bottomSheet = (ContentStateBottomSheet) ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = 2131363291;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded. The root cast to ConstraintLayout
            // is the last check that can fail.
            return new RentalMapLayoutBinding((ConstraintLayout) rootView, icon, iconContainer,
                    includedMapCardBinding, composeView, searchView, includedActionBarBinding,
                    containerLayout, frameSecondary, includedFooterBinding, contentState,
                    refreshLayout, includedListItemBinding, includedSheetTitleBinding, titleText,
                    appBar, coordinatorLayout, bottomSheet, toolbar);
        }
        // Example: if includedFooter's root is absent, id is 2131362814 at the break. Its resource
        // name goes into the message, and contentState and everything after it are never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
