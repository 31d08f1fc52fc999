/*
 * Handles Hilt injection for TicketValidityFragment from an abstract ComposeFragment base.
 * Attaching wraps the host context once and injects members through the application's component,
 * cast to TicketValidityFragmentInjector. From then on getContext hands out that one wrapper,
 * while onGetLayoutInflater builds a fresh wrapper around each inflater it returns. A repeat
 * attach must come from the same activity, or the precondition fails.
 */
package nl.dralara.ui.features.ticketing.ticketvalidity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ticketvalidity.TicketValidityFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DiApplication;

import nl.dralara.base.ComposeFragment;

public abstract class TicketValidityFragmentBase extends ComposeFragment implements GeneratedComponentManager<Object> {

    private boolean injected = false;

    private ContextWrapper componentContext;
    /**
     * False until the wrapper exists; afterwards it decides whether getContext still returns the
     * wrapper once the fragment has no host context.
     */
    private boolean hasContextFallback;

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContextFallback = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            TicketValidityFragmentInjector injector =
                    (TicketValidityFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();

            // The cast fails unless the instance really is a TicketValidityFragment.
            injector.injectMembers((TicketValidityFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasContextFallback) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Both calls do nothing if the wrapper and the injection are already in place.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Builds the wrapper only if the check passed; an existing wrapper is kept as it is.
        ensureComponentContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
