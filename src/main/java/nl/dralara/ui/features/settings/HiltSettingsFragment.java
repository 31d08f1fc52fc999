package nl.dralara.ui.features.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import contexts.FragmentContextHelper;

import components.ComponentHelper;
import components.ComponentManager;
import components.Preconditions;

import checks.ContextTypeChecker;

import info.SettingsComponent;

import nl.dralara.base.ComposeFragment;

public abstract class HiltSettingsFragment extends ComposeFragment
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    private boolean injected = false;

    private void initContext()
    {
        // Built once and kept; later calls do not rebuild the wrapper.
        if (componentContext == null) {
            componentContext = FragmentContextHelper.createWrapper(super.getContext(), this);
            useFragmentContext = ContextTypeChecker.isContextValid(super.getContext());
        }
    }

    @Override
    protected void inject()
    {
        // Both onAttach overloads call this; only the first call actually injects.
        if (!injected) {
            injected = true;
            ((SettingsComponent) ((ComponentManager) ComponentHelper.componentManagerFor(this)).generatedComponent()).inject(((SettingsFragment) ComponentHelper.componentManagerFor(this)));
        }
    }

    @Override
    public Context getContext()
    {
        // Returns null before attach unless the context had passed the check.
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
        // The cloned inflater hands the wrapper context to every inflated view.
        return inflater.cloneInContext(FragmentContextHelper.createLayoutInflaterContext(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Always true on first attach; a later attach must be to the same activity.
        Preconditions.check(((componentContext == null) || (FragmentContextHelper.getActivity(componentContext) == activity)),
                            "onAttach called multiple times with different Context! Hilt Fragments"
                            + " should not be retained.");
        initContext();
        inject();
    }
}
