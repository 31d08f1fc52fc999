/*
 * Gives typed access to the twenty-four child views of one layout. Two of them are included
 * layouts wrapped in their own binding objects, RentalOrderDetailItem and
 * RentalMapSettingsBottomSheetBinding. Both inflate overloads end in bind, which checks each id in
 * a fixed order below the root, casting plain views and binding included ones as soon as they are
 * found. The private constructor runs only when every lookup succeeds, so no field of a built
 * instance is null. The first missing id stops the walk, and its resource name is thrown in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import databinding.RentalMapSettingsBottomSheetBinding;
import databinding.RentalOrderDetailItem;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import nl.dralara.ui.components.deprecated_view.ContentState;
import nl.dralara.ui.components.deprecated_view.RentalLocationSearchView;

public final class RentalSearchLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView icon;

    public final FrameLayout iconContainer;

    /**
     * Holds the RentalOrderDetailItem built over the view found at 2131362284, not that view
     * itself.
     */
    public final RentalOrderDetailItem includedTopCard;

    public final CardView topCard;

    /**
     * Typed as plain View, so bind accepts any view type under this id with no cast;
     * bottomCardDivider works the same way.
     */
    public final View topCardDivider;

    public final CardView bottomCard;

    public final View bottomCardDivider;

    public final ComposeView composeTop;

    public final RentalLocationSearchView searchView;

    public final ConstraintLayout searchContainer;

    public final FrameLayout frameSecondary;

    public final LinearLayout linearContent;

    public final AppBarLayout appBar;

    public final ComposeView composeBottom;

    public final ContentState contentState;

    public final CoordinatorLayout coordinatorLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final MaterialToolbar toolbar;

    public final ComposeView composeFooter;
    /** The facility list inside the bottom card. */
    public final ComposeView composeList;

    public final RentalMapSettingsBottomSheetBinding includedCardBottom;

    public final ImageView imageSecondary;

    public final FrameLayout frameFooter;

    public final TextView titleText;

    /**
     * Only bind calls this. composeList comes last in both the parameter list and the argument
     * list but is assigned between composeFooter and includedCardBottom; assignment order does not
     * matter here, argument order does. Four ComposeView and two CardView parameters mean a swap
     * among them still compiles and wires the wrong view.
     */
    private RentalSearchLayoutBinding(ConstraintLayout rootLayout, ImageView icon,
            FrameLayout iconContainer, RentalOrderDetailItem includedTopCard, CardView topCard,
            View topCardDivider, CardView bottomCard, View bottomCardDivider,
            ComposeView composeTop, RentalLocationSearchView searchView,
            ConstraintLayout searchContainer, FrameLayout frameSecondary,
            LinearLayout linearContent, AppBarLayout appBar, ComposeView composeBottom,
            ContentState contentState, CoordinatorLayout coordinatorLayout,
            SwipeRefreshLayout refreshLayout, MaterialToolbar toolbar, ComposeView composeFooter,
            RentalMapSettingsBottomSheetBinding includedCardBottom, ImageView imageSecondary, FrameLayout frameFooter,
            TextView titleText, ComposeView composeList) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.includedTopCard = includedTopCard;
        this.topCard = topCard;
        this.topCardDivider = topCardDivider;
        this.bottomCard = bottomCard;
        this.bottomCardDivider = bottomCardDivider;
        this.composeTop = composeTop;
        this.searchView = searchView;
        this.searchContainer = searchContainer;
        this.frameSecondary = frameSecondary;
        this.linearContent = linearContent;
        this.appBar = appBar;
        this.composeBottom = composeBottom;
        this.contentState = contentState;
        this.coordinatorLayout = coordinatorLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.composeFooter = composeFooter;
        this.composeList = composeList;
        this.includedCardBottom = includedCardBottom;
        this.imageSecondary = imageSecondary;
        this.frameFooter = frameFooter;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the rootView bind was given, narrowed to ConstraintLayout.
        return rootLayout;
    }

    public static RentalSearchLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RentalSearchLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout root comes back; a given parent only lends
        // layout params.
        View root = inflater.inflate(2131558809, parent, false);
        // attachToParent true with no parent fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RentalSearchLayoutBinding bind(View rootView) {
        // Holds the id being checked; its value when the block is left is the one named in the
        // exception.
        int id;
        // Leaving this block early means the child view with the current id is missing.
        missingId: {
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

            id = 2131362284;
            View includedTopCard = ViewBindings.findChildViewById(rootView, id);
            if (includedTopCard == null) {
                break missingId;
            }
            // The included layout is bound as soon as its root is found. A child missing inside it
            // makes RentalOrderDetailItem.bind fail before any later id here is checked.
            RentalOrderDetailItem includedTopCardBinding = RentalOrderDetailItem.bind(includedTopCard);

            id = 2131362476;
            CardView topCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = 2131362477;
            View topCardDivider = ViewBindings.findChildViewById(rootView, id);
            if (topCardDivider == null) {
                break missingId;
            }

            id = 2131362614;
            CardView bottomCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = 2131362615;
            View bottomCardDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomCardDivider == null) {
                break missingId;
            }

            id = 2131362626;
            ComposeView composeTop = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeTop == null) {
                break missingId;
            }

            id = 2131362627;
            // QuaroDorLayoutBinding and RentalMapLayoutBinding also cast this id to
            // RentalLocationSearchView.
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

            // A view with this id that is not a LinearLayout throws ClassCastException here,
            // bypassing the missing-id report. Each cast lookup in this method behaves the same
            // way.
            id = 2131362686;
            LinearLayout linearContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearContent == null) {
                break missingId;
            }

            id = 2131362918;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131362919;
            ComposeView composeBottom = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeBottom == null) {
                break missingId;
            }

            id = 2131362920;
            ContentState contentState = (ContentState) ViewBindings.findChildViewById(rootView, id);
            if (contentState == null) {
                break missingId;
            }

            id = 2131362921;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = 2131362922;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131362923;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131362924;
            ComposeView composeFooter = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeFooter == null) {
                break missingId;
            }

            id = 2131363009;
            View includedCardBottom = ViewBindings.findChildViewById(rootView, id);
            if (includedCardBottom == null) {
                break missingId;
            }
            // Built at once, like includedTopCard, so an exception from
            // RentalMapSettingsBottomSheetBinding.bind comes before imageSecondary and later ids
            // are checked.
            RentalMapSettingsBottomSheetBinding includedCardBottomBinding = RentalMapSettingsBottomSheetBinding.bind(includedCardBottom);

            id = 2131363012;
            ImageView imageSecondary = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageSecondary == null) {
                break missingId;
            }

            id = 2131363013;
            FrameLayout frameFooter = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameFooter == null) {
                break missingId;
            }

            id = 2131363268;
            // Same id as titleTwo in QuaroDorLayoutBinding and titleText in
            // RentalMapLayoutBinding.
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The only id taken from a named R constant rather than a number. As the final lookup,
            // it is reported only when all twenty-three earlier views were found.
            id = nl.dralara.R.id.rental_search_compose_list;
            ComposeView composeList = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeList == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, with includedCardBottomBinding
            // after composeFooter and composeList last. The root cast to ConstraintLayout can
            // still fail here with ClassCastException after all children were found.
            return new RentalSearchLayoutBinding((ConstraintLayout) rootView, icon, iconContainer,
                    includedTopCardBinding, topCard, topCardDivider, bottomCard, bottomCardDivider,
                    composeTop, searchView, searchContainer, frameSecondary, linearContent, appBar,
                    composeBottom, contentState, coordinatorLayout, refreshLayout, toolbar,
                    composeFooter, includedCardBottomBinding, imageSecondary, frameFooter, titleText, composeList);
        }
        // Example: if only composeList is absent, id holds the value of
        // nl.dralara.R.id.rental_search_compose_list at the break, and the message ends with that
        // resource's name. getResourceName throws Resources.NotFoundException instead when an id
        // has no entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
