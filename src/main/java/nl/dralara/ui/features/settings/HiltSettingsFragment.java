/*
 * Injects the concrete SettingsFragment through Hilt and gives it a context wrapper from
 * FragmentComponentManager that points back to this fragment. The component is the app component
 * from DiApplication, cast to SettingsComponent. Injection happens once, at the first onAttach
 * overload to run; the wrapper and the fix flag are fixed at the same moment and kept afterwards.
 */
package nl.dralara.ui.features.settings;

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

import info.SettingsComponent;

import nl.dralara.base.ComposeFragment;

public abstract class HiltSettingsFragment extends ComposeFragment implements GeneratedComponentManager<Object>
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    /**
     * Stays true for the life of the instance; nothing here resets it on detach.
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
            ((SettingsComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((SettingsFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext()
    {
        // Example: fix enabled, fragment detached: base context null and flag false, so null. Fix
        // disabled: the flag is true and the old wrapper comes back.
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
        // Each call clones the inflater with a fresh wrapper; the cached componentContext is not
        // used here.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Throws IllegalStateException when an instance that kept its wrapper is attached to a new
        // activity, since the wrapper still names the old one.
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
