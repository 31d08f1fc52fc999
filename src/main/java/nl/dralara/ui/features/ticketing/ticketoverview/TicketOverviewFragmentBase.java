package nl.dralara.ui.features.ticketing.ticketoverview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ticketing.TicketOverviewFragmentInjector;

import hj.g_2;

import jj.c_2;
import jj.d_2;
import jj.e_2;

import nl.dralara.base.ComposeFragment;

/**
 * Both onAttach overloads run the same setup; the null check and the injected flag make the repeat
 * harmless.
 */
public abstract class TicketOverviewFragmentBase extends ComposeFragment {

    private boolean injected = false;

    private ContextWrapper componentContext;
    private boolean hasContextFallback;

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Assigned once; a later call keeps the first wrapper.
            componentContext = g_2.b(super.getContext(), this);
            hasContextFallback = dj.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Flipped before injecting, so re-entry or a throwing injector never injects twice.
            injected = true;
            TicketOverviewFragmentInjector injector =
                    (TicketOverviewFragmentInjector) ((c_2) e_2.a(this)).p();

            // Only a TicketOverviewFragment instance passes this cast.
            injector.injectMembers((TicketOverviewFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach hasContextFallback is false, so a missing superclass context
        // gives null.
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
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach always passes; a later one must bring the same activity instance.
        d_2.d(
                componentContext == null || g_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
