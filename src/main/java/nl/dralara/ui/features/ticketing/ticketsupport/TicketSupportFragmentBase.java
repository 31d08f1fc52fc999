package nl.dralara.ui.features.ticketing.ticketsupport;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ticketsupport.TicketSupportFragmentInjector;

import hj.g_2;

import jj.c_2;
import jj.d_2;
import jj.e_2;

import nl.dralara.base.ComposeFragment;

/**
 * Both onAttach overloads share this setup; the null check and the injected flag make the repeat
 * harmless.
 */
public abstract class TicketSupportFragmentBase extends ComposeFragment {

    private boolean injected = false;

    private ContextWrapper componentContext;
    private boolean hasContextFallback;

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Built once; a later call keeps the first wrapper.
            componentContext = g_2.b(super.getContext(), this);
            hasContextFallback = dj.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before injecting, so injection runs at most once, even if it throws.
            injected = true;
            TicketSupportFragmentInjector injector =
                    (TicketSupportFragmentInjector) ((c_2) e_2.a(this)).p();

            // Only a TicketSupportFragment instance passes this cast.
            injector.injectMembers((TicketSupportFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // hasContextFallback is false before the first attach, so a null superclass context yields
        // null.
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
        // Returns a clone, so the superclass inflater is left unchanged.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach passes; a later one must bring the same activity.
        d_2.d(
                componentContext == null || g_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
