/*
 * Binds the view_pager layout, a FrameLayout root holding a single ViewPager2. Both inflate
 * overloads end in bind, which checks for the pager and wraps the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import nl.dralara.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPagerBinding implements ViewBinding {

    private final FrameLayout root;
    public final ViewPager2 pager;

    private ViewPagerBinding(FrameLayout root, ViewPager2 pager) {
        this.root = root;
        this.pager = pager;
    }

    @Override
    public FrameLayout getRoot() { return root; }

    public static ViewPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent provides layout params without attaching; a null parent with attachToParent true
     * throws at addView.
     */
    public static ViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_pager, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * With only one required child there is no err variable; the missing id is named directly.
     */
    public static ViewPagerBinding bind(View rootView) {
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pager == null) {
            String missingId = rootView.getResources().getResourceName(R.id.pager);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a FrameLayout throws ClassCastException here, after the pager check
        // has passed.
        return new ViewPagerBinding((FrameLayout) rootView, pager);
    }
}
