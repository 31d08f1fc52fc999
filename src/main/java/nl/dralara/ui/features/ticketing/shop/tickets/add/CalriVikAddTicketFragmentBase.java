/*
 * Connects a ticket fragment, generic over T, to the app's dependency component using Hilt's
 * fragment helpers. Attaching builds one context wrapper tied to this fragment, then the fragment
 * is passed once to the app component, cast to TicketShopAddTicketListener, through
 * onAddTicketFragmentReady. getContext and the layout inflater both return wrappers over that
 * component.
 */
package nl.dralara.ui.features.ticketing.shop.tickets.add;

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

import ticketing.persondata.BaseCalriVikTicketFragment;

import addticket.TicketShopAddTicketListener;

public abstract class CalriVikAddTicketFragmentBase<T> extends BaseCalriVikTicketFragment<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Guarded by the null check, so the wrapper and the flag read with it are fixed by the first
     * call.
     */
    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Reached from both onAttach overloads; the flag allows one handoff only. The object must
        // be a CalriVikAddTicketFragment or the cast throws.
        if (!this.injected) {
            this.injected = true;
            ((TicketShopAddTicketListener) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).onAddTicketFragmentReady((CalriVikAddTicketFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Detached gives null; with the fix disabled the flag was set by an earlier
        // initializeContext, so that earlier wrapper is returned.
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
        // Inflated views get a context wrapper tied to this fragment rather than the plain
        // inflater context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // An existing wrapper must point at this same activity; a different one throws with the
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
        // requireActivity throws when detached; the application must be a DiApplication.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
