/*
 * Provides Hilt injection for VehiclePositionFragment from an abstract ComposeFragment base.
 * onAttach, in either overload, first lets the parent attach, then creates the wrapper context
 * once and runs inject. inject pulls the component from the DiApplication and calls injectMembers
 * on it as a VehiclePositionFragmentInjector. That wrapper is what getContext returns afterwards.
 * Layout inflation also goes through a wrapper tied to this fragment.
 */
package nl.dralara.ui.features.vehicle_position;

import vehicleposition.VehiclePositionFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DiApplication;

import nl.dralara.base.ComposeFragment;

public abstract class VehiclePositionFragmentBase extends ComposeFragment implements GeneratedComponentManager<Object> {

    /**
     * Makes inject idempotent: each onAttach overload calls it, but the members are filled only
     * once.
     */
    private boolean injected = false;

    private ContextWrapper componentContext;
    private boolean hasContextFallback;

    private void ensureComponentContext() {
        if (componentContext == null) {
            // componentContext is written only here and only while it is null, so the first host
            // context wins.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContextFallback = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            VehiclePositionFragmentInjector injector =
                    (VehiclePositionFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();

            injector.injectMembers((VehiclePositionFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With hasContextFallback true, a detached fragment keeps getting its old wrapper instead
        // of null.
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
        // The wrapper is built from the inflater and not stored, so each call gets its own.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        // Needs an attached activity; otherwise requireActivity throws IllegalStateException.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
