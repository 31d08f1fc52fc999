/*
 * Links a ticket fragment, generic over T, to the app's dependency component through Hilt's
 * fragment helpers. On attach it makes one context wrapper tied to this fragment, then gives the
 * fragment once to the app component, cast to TicketShopEditTicketListener, via
 * onEditTicketFragmentReady. getContext and the layout inflater hand out wrappers over the same
 * component.
 */
package nl.dralara.ui.features.ticketing.shop.tickets.edit;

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

import editticket.TicketShopEditTicketListener;

public abstract class CalriVikEditTicketFragmentBase<T> extends BaseCalriVikTicketFragment<T> implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Builds only when no wrapper exists yet, so whatever the first call creates stays, along with
     * the flag read then.
     */
    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag keeps the handoff to one call even though both onAttach overloads call this;
        // the object must be a CalriVikEditTicketFragment, or the cast throws.
        if (!this.injected) {
            this.injected = true;
            ((TicketShopEditTicketListener) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).onEditTicketFragmentReady((CalriVikEditTicketFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Null while detached; if the fix is disabled, the wrapper made in an earlier
        // initializeContext is returned, since the flag is set nowhere else.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // super first, so the wrapper is built from a non-null super.getContext().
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
        // A stored wrapper from another activity means the fragment was re-attached elsewhere, and
        // this throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        // Throws unless an activity is attached and the application is a DiApplication.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
