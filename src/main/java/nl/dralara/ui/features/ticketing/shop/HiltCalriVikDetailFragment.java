/*
 * Wraps this fragment's context with FragmentComponentManager so lookups from that context reach
 * the fragment, and injects the concrete CalriVikDetailFragment once it attaches. The injector is
 * the app component from DiApplication cast to CalriVikDetailComponent. Calls must go
 * super.onAttach, initContext, inject, and the first initContext fixes both the wrapper and the
 * context flag for good.
 */
package nl.dralara.ui.features.ticketing.shop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import di.DiApplication;

import dagger.hilt.android.flags.FragmentGetContextFix;

import nl.dralara.base.ComposeFragment;

import calrivik.CalriVikDetailComponent;

public abstract class HiltCalriVikDetailFragment extends ComposeFragment implements GeneratedComponentManager<Object>
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    /**
     * Makes inject a no-op after its first run, since both attach overloads call it.
     */
    private boolean injected = false;

    private void initContext()
    {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            useFragmentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject()
    {
        if (!injected) {
            injected = true;
            ((CalriVikDetailComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((CalriVikDetailFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext()
    {
        // Both conditions are needed for null: with the fix disabled, a detached fragment still
        // gets its old wrapper.
        if ((super.getContext() == null) && (!useFragmentContext)) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater's settings but swaps in a wrapper that leads back to this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Example: attached to activity A, then to B: the wrapper's activity is A, not B, so the
        // check throws.
        Preconditions.checkState(((componentContext == null) || (FragmentComponentManager.findActivity(componentContext) == activity)),
                            "onAttach called multiple times with different Context! Hilt Fragments"
                            + " should not be retained.");
        initContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent()
    {
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
