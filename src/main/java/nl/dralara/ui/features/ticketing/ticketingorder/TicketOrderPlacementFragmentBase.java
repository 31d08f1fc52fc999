/*
 * Ties a fragment into the app's dependency component by way of Hilt's fragment helpers. Attaching
 * creates one context wrapper for this fragment and then passes the fragment once to the app
 * component, cast to TicketOrderPlacementListener, through onTicketOrderPlacementFragmentReady.
 * getContext and the layout inflater give out wrappers over that same component.
 */
package nl.dralara.ui.features.ticketing.ticketingorder;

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

import ticketorder.TicketOrderPlacementListener;

public abstract class TicketOrderPlacementFragmentBase extends ComposeFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * The null check makes the first wrapper, and the flag read with it, last for the fragment's
     * life.
     */
    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Both onAttach overloads land here; the flag allows one handoff. The object must be a
        // TicketOrderPlacementFragment, or the cast throws.
        if (!this.injected) {
            this.injected = true;
            ((TicketOrderPlacementListener) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).onTicketOrderPlacementFragmentReady((TicketOrderPlacementFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached; with the fix disabled, the wrapper from an earlier
        // initializeContext is returned, as only that method sets the flag.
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
        // Views inflated from here see a context wrapper tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A wrapper kept from an earlier attach must belong to this activity, else this throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        // Requires an attached activity and a DiApplication, or it throws.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
