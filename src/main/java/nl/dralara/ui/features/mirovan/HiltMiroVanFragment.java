/*
 * Wraps the fragment's context so Hilt's FragmentComponentManager can trace it back to this
 * fragment, and injects the concrete MiroVanFragment on attach. Each onAttach overload runs super,
 * then initContext, then inject, which casts the app component from the application to
 * HomeEditAction. getContext and onGetLayoutInflater both hand out wrappers bound to this
 * fragment.
 */
package nl.dralara.ui.features.mirovan;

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

import mirovan.HomeEditAction;

import nl.dralara.base.ComposeFragment;

public abstract class HiltMiroVanFragment extends ComposeFragment implements GeneratedComponentManager<Object>
{
    private ContextWrapper componentContext;

    /**
     * Read once together with the wrapper; when true, getContext keeps returning the cached
     * wrapper after the base context is gone.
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
            // Set before injecting, so the other onAttach overload, or a later attach, does not
            // inject again.
            injected = true;
            ((HomeEditAction) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((MiroVanFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext()
    {
        // Before the first attach the base context is null and this flag is still false, so null
        // is returned instead of a wrapper.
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Passes on the first attach, since componentContext is still null; a later attach to
        // another activity fails, because the wrapper is never rebuilt.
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
