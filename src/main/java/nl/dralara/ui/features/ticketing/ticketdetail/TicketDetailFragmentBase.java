/*
 * Plugs a fragment into the app's dependency component using Hilt's fragment helpers. On attach it
 * builds one context wrapper bound to this fragment, then hands the fragment over once to the app
 * component, cast to TicketDetailListener, by calling onTicketDetailFragmentReady. getContext and
 * the layout inflater both expose wrappers over that component.
 */
package nl.dralara.ui.features.ticketing.ticketdetail;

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

import ticketdetail.TicketDetailListener;

public abstract class TicketDetailFragmentBase extends ComposeFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper and reads the flag; both then stay as they are.
     */
    private void initializeContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The flag limits the handoff to one call across both onAttach overloads; the object must
        // be a TicketDetailFragment or the cast throws.
        if (!this.injected) {
            this.injected = true;
            ((TicketDetailListener) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).onTicketDetailFragmentReady((TicketDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Detached means null, unless the fix is disabled; that flag is only set by an earlier
        // initializeContext, so the old wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first so super.getContext() is non-null when the wrapper is made.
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
        // Attaching to a different activity than the stored wrapper's throws here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        // Throws if detached or if the application is not a DiApplication.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
