package nl.dralara.ui.features.ticketing.fenveto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fenveto.FenveToComponent;

import hj.g_2;

import jj.c_2;
import jj.d_2;
import jj.e_2;

import nl.dralara.base.ComposeFragment;

/**
 * Both onAttach overloads call ensureComponentContext and inject; each guard turns the second call
 * into a no-op.
 */
public abstract class FenveToFragmentBase extends ComposeFragment {

    private boolean injected = false;

    private ContextWrapper componentContext;
    private boolean hasContextFallback;

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Created once; later calls keep the first value.
            componentContext = g_2.b(super.getContext(), this);
            hasContextFallback = dj.a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set first, so the body runs at most once per instance, even if inject throws.
            injected = true;
            FenveToComponent injector =
                    (FenveToComponent) ((c_2) e_2.a(this)).p();

            // The instance must be a FenveToFragment, or this cast fails.
            injector.inject((FenveToFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Until the first attach hasContextFallback is false, so a null superclass context returns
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
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach; later the activity must be the identical instance.
        d_2.d(
                componentContext == null || g_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
