package nl.dralara.ui.features.ticketing.ticketorderstatus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ticketorder.TicketOrderStatusFragmentInjector;

import hj.g_2;

import jj.c_2;
import jj.d_2;
import jj.e_2;

import nl.dralara.base.BindingFragment;

/**
 * Both onAttach overloads call ensureComponentContext and inject; the guards in each make the
 * second call do nothing.
 */
public abstract class TicketOrderStatusFragmentBase<T extends m4.a_2> extends BindingFragment<T> {

    private boolean injected = false;

    private ContextWrapper componentContext;
    private boolean hasContextFallback;

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Built only once; later calls keep the first wrapper.
            componentContext = g_2.b(super.getContext(), this);
            hasContextFallback = dj.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before injecting, so the body runs at most once, even if injection throws.
            injected = true;
            TicketOrderStatusFragmentInjector injector =
                    (TicketOrderStatusFragmentInjector) ((c_2) e_2.a(this)).p();

            // The concrete instance must be a TicketOrderStatusFragment, or this cast fails.
            injector.injectMembers((TicketOrderStatusFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // hasContextFallback stays false until the first attach, so a null superclass context
        // yields null here.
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
        // Passes on the first attach; after that, g_2.d(componentContext) must return this same
        // activity instance.
        d_2.d(
                componentContext == null || g_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
