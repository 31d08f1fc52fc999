/*
 * Binds the main layout, whose root is itself a DrawerLayout, to a ComposeView and a
 * NavigationView. bind resolves both children and wraps the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import nl.dralara.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerBinding implements ViewBinding {

    private final DrawerLayout root;
    public final ComposeView compose;
    public final DrawerLayout drawer;
    public final NavigationView navigation;

    /**
     * root and drawer receive the same object, so getRoot() and drawer can be used
     * interchangeably.
     */
    private DrawerBinding(DrawerLayout root, ComposeView compose,
                          DrawerLayout drawer, NavigationView navigation) {
        this.root = root;
        this.compose = compose;
        this.drawer = drawer;
        this.navigation = navigation;
    }

    @Override
    public DrawerLayout getRoot() { return root; }

    public static DrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DrawerBinding bind(View rootView) {
        int err;
        ComposeView compose = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        // The compose view is checked before the root is cast. A missing compose_view is reported
        // by id even when the root is not a DrawerLayout.
        if (compose == null) {
            err = R.id.compose_view;
        } else {
            // root view is the DrawerLayout
            DrawerLayout drawer = (DrawerLayout) rootView;
            NavigationView navigation = ViewBindings.findChildViewById(rootView, R.id.navigation);
            if (navigation == null) {
                err = R.id.navigation;
            } else {
                // The root is passed twice on purpose, once as root and once as drawer.
                return new DrawerBinding(drawer, compose, drawer, navigation);
            }
        }
        // Reached only when compose_view or navigation is absent; err names whichever one was
        // checked first and failed.
        String missingId = rootView.getResources().getResourceName(err);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
