/*
 * Binds one header layout: an app bar with a toolbar, two TextViews, and three included rows, each
 * held as its own ItemTitleBinding. bind walks seven ids in a fixed order below the root. Plain
 * views are cast directly, while each included row is found as a View and passed to
 * ItemTitleBinding.bind at once. The first id with no view is looked up by name and thrown in a
 * NullPointerException. Only when all are found does the private constructor build the instance,
 * whose root getRoot returns as a ConstraintLayout.
 */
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

public final class RentalHeaderLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final AppBarLayout appBar;

    public final TextView titleText;

    public final ItemTitleBinding dialItem;

    public final TextView subtitleText;

    public final ItemTitleBinding emailItem;

    public final ItemTitleBinding faqItem;

    public final MaterialToolbar toolbar;

    /**
     * Called only from bind once all seven ids resolved. dialItem, emailItem and faqItem are all
     * ItemTitleBinding, and titleText and subtitleText are both TextView, so their positions must
     * match between this signature and the call in bind.
     */
    private RentalHeaderLayoutBinding(ConstraintLayout rootLayout, AppBarLayout appBar,
            TextView titleText, ItemTitleBinding dialItem, TextView subtitleText,
            ItemTitleBinding emailItem, ItemTitleBinding faqItem,
            MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.titleText = titleText;
        this.dialItem = dialItem;
        this.subtitleText = subtitleText;
        this.emailItem = emailItem;
        this.faqItem = faqItem;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The same object bind was given as rootView, which the fields' views lie under.
        return rootLayout;
    }

    public static RentalHeaderLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RentalHeaderLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // inflate never attaches, so the returned view is this layout's root; attaching happens
        // afterwards when asked, and then needs a non-null parent.
        View root = inflater.inflate(2131558811, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RentalHeaderLayoutBinding bind(View rootView) {
        // Holds the id being checked, so the report after the block names the first one missing.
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
            // Found as a plain View because it is not stored itself; only the ItemTitleBinding
            // built from it is kept.
            View dialItem = ViewBindings.findChildViewById(rootView, id);
            if (dialItem == null) {
                break missingId;
            }
            // Bound right away, before subtitleText and later ids are checked, so an exception
            // from ItemTitleBinding.bind surfaces ahead of any later missing-id report.
            ItemTitleBinding dialItemBinding = ItemTitleBinding.bind(dialItem);

            id = 2131362933;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362934;
            View emailItem = ViewBindings.findChildViewById(rootView, id);
            if (emailItem == null) {
                break missingId;
            }
            ItemTitleBinding emailItemBinding = ItemTitleBinding.bind(emailItem);

            id = 2131362935;
            View faqItem = ViewBindings.findChildViewById(rootView, id);
            if (faqItem == null) {
                break missingId;
            }
            ItemTitleBinding faqItemBinding = ItemTitleBinding.bind(faqItem);

            id = 2131362936;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new RentalHeaderLayoutBinding((ConstraintLayout) rootView, appBar, titleText,
                    dialItemBinding, subtitleText, emailItemBinding,
                    faqItemBinding, toolbar);
        }
        // Example: with every view present except faqItem, id is 2131362935 at the break, so that
        // id's resource name ends the message and toolbar is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
