/*
 * Wires a fragment into the app's dependency component with Hilt's fragment helpers. Attaching
 * creates a single context wrapper bound to this fragment and then passes the fragment once to the
 * app component, cast to TicketAmountListener, through onTicketAmountFragmentReady. getContext and
 * the layout inflater return wrappers over that same component.
 */
package nl.dralara.ui.features.ticketing.ticketamount;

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

import ticketamount.TicketAmountListener;

public abstract class TicketAmountFragmentBase extends ComposeFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Creates the wrapper once; later calls keep it and the flag read alongside it.
     */
    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Both onAttach overloads call this, so the flag keeps the handoff to one; the object must
        // be a TicketAmountFragment or the cast throws.
        if (!this.injected) {
            this.injected = true;
            ((TicketAmountListener) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).onTicketAmountFragmentReady((TicketAmountFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null when detached unless the fix is disabled; the flag only turns true in
        // initializeContext, so then the earlier wrapper is returned.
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
        // An earlier wrapper must belong to this activity; otherwise this throws with the message
        // shown.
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
