/*
 * Hooks a fragment into the app's dependency component through Hilt's fragment helpers. On attach
 * it builds one context wrapper tied to this fragment, then passes the fragment once to the app
 * component, cast to ShoppingCartBillingListener, through onBillingFragmentReady. getContext and
 * the layout inflater both hand out wrappers over that same component.
 */
package nl.dralara.ui.features.ticketing.shop.billing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import di.DiApplication;

import dagger.hilt.android.flags.FragmentGetContextFix;

import nl.dralara.base.ComposeFragment;

import app.ui.ticketing.ShoppingCartBillingListener;

public abstract class ShoppingCartBillingFragmentBase extends ComposeFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * The body runs only while no wrapper exists, so the first wrapper and the flag read beside it
     * stay for the fragment's life.
     */
    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Both onAttach overloads reach this, and the flag limits the handoff to a single call;
        // the object must really be a ShoppingCartBillingFragment or the cast throws.
        if (!this.injected) {
            this.injected = true;
            ((ShoppingCartBillingListener) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).onBillingFragmentReady((ShoppingCartBillingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment yields null; the flag can only be true after an earlier
        // initializeContext, so with the fix disabled the old wrapper comes back instead.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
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
        // A wrapper from an earlier attach must belong to this same activity, otherwise this
        // throws with the message shown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        // requireActivity throws when detached, and the application must be a DiApplication.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
