/*
 * Puts Hilt injection under AbstractSearchLocationFragment for StopSearchFragment: the fragment's
 * context is wrapped by FragmentComponentManager so lookups reach this fragment, and on attach the
 * app component, cast to StopSearchComponent, injects the concrete subclass. inject is protected
 * and overrides the parent's, so calls through the parent type land here; the injected flag makes
 * repeat calls do nothing.
 */
package nl.dralara.ui.features.search.stop_details;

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

import app.location.AbstractSearchLocationFragment;

import stopsearch.StopSearchComponent;

public abstract class HiltStopSearchFragment extends AbstractSearchLocationFragment implements GeneratedComponentManager<Object>
{
    private ContextWrapper componentContext;

    /**
     * True only when FragmentGetContextFix is disabled for the base context; it lets getContext
     * return the cached wrapper after detach.
     */
    private boolean useFragmentContext;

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
            ((StopSearchComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((StopSearchFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext()
    {
        if ((super.getContext() == null) && (!useFragmentContext)) {
            return null;
        }
        // Lazily builds the wrapper when the base context exists but initContext has not run yet.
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
        // Wrapping the inflater ties the contexts of views inflated for this fragment back to it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Repeat attaches must target the same activity the cached wrapper was built on; the first
        // attach passes since the wrapper is still null.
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
