/*
 * Wires a fragment into the app's dependency component through Hilt's fragment helpers. On attach
 * it builds one context wrapper tied to this fragment and then gives the fragment once to the app
 * component, cast to TicketPersonInfoListener, via onTicketPersonInfoFragmentReady. getContext and
 * the layout inflater return wrappers over the same component.
 */
package nl.dralara.ui.features.ticketing.ticketingpersoninfo;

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

import personinfo.TicketPersonInfoListener;

public abstract class TicketPersonInfoFragmentBase extends ComposeFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Only the first call creates the wrapper and reads the flag; later calls change neither.
     */
    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Both onAttach overloads call this, and the flag keeps the handoff to one call; the
        // object must be a TicketPersonInfoFragment or the cast throws.
        if (!this.injected) {
            this.injected = true;
            ((TicketPersonInfoListener) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).onTicketPersonInfoFragmentReady((TicketPersonInfoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Null when detached, unless the fix is disabled; that flag is set only in an earlier
        // initializeContext, so the earlier wrapper is returned.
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
        // A stored wrapper from a different activity makes this throw with the message shown.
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
