/*
 * Adds Hilt injection to a BindingFragment whose view binding type T is left to the subclass. When
 * the fragment attaches, it wraps the host context once, then asks the application's component,
 * cast to TicketOrderStatusFragmentInjector, to fill the members of the concrete
 * TicketOrderStatusFragment. That wrapper is what getContext returns, and layout inflation runs
 * through a second wrapper from onGetLayoutInflater. An injected flag keeps injection to once,
 * even though both onAttach overloads call inject.
 */
package nl.dralara.ui.features.ticketing.ticketorderstatus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ticketorder.TicketOrderStatusFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DiApplication;

import nl.dralara.base.BindingFragment;

public abstract class TicketOrderStatusFragmentBase<T extends androidx.viewbinding.ViewBinding> extends BindingFragment<T> implements GeneratedComponentManager<Object> {

    private boolean injected = false;

    private ContextWrapper componentContext;
    /**
     * Set from Hilt's flag when the wrapper is built; if true, getContext still returns the old
     * wrapper after the fragment loses its host context.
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
            TicketOrderStatusFragmentInjector injector =
                    (TicketOrderStatusFragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();

            injector.injectMembers((TicketOrderStatusFragment) UnsafeCasts.unsafeCast(this));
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
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the base inflater's setup, while views inflated for this fragment get a
        // context wrapped around it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach; after that, FragmentComponentManager.findActivity(componentContext) must return this same
        // activity instance.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after the check, so an existing wrapper is only reused when it belongs to the same
        // activity.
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
