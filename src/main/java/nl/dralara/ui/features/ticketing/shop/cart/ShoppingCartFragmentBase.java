/*
 * Attaches a fragment to the app's dependency component with Hilt's fragment helpers. When
 * attached it creates a single context wrapper bound to this fragment and then hands the fragment
 * over once, casting the app component to ShoppingCartListener and calling onCartFragmentReady.
 * getContext and the layout inflater expose wrappers over that same component.
 */
package nl.dralara.ui.features.ticketing.shop.cart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import di.DiApplication;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import nl.dralara.base.ComposeFragment;

import cart.ShoppingCartListener;

public abstract class ShoppingCartFragmentBase extends ComposeFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Only the first call builds anything; later calls keep the first wrapper and the flag
     * captured with it.
     */
    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag stops a second handoff when both onAttach overloads fire; the object must be a
        // ShoppingCartFragment, or the cast throws.
        if (!this.injected) {
            this.injected = true;
            ((ShoppingCartListener) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).onCartFragmentReady((ShoppingCartFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless the fix is disabled, in which case the wrapper built
        // during an earlier attach is returned, since only initializeContext sets the flag.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so super.getContext() is set before the wrapper is built from it.
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Re-attaching to a different activity than the stored wrapper's fails here with the
        // message shown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        // Needs an attached activity and a DiApplication, else this throws.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
