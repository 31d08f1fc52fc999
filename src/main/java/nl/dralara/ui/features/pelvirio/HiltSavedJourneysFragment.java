package nl.dralara.ui.features.pelvirio;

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

import journeys.JourneySectionState;

import nl.dralara.base.ComposeFragment;

public abstract class HiltSavedJourneysFragment extends ComposeFragment
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    private boolean injected = false;

    private void initContext()
    {
        // The wrapper is created once and kept for the fragment's lifetime.
        if (componentContext == null) {
            componentContext = FragmentContextHelper.createWrapper(super.getContext(), this);
            useFragmentContext = ContextTypeChecker.isContextValid(super.getContext());
        }
    }

    @Override
    protected void inject()
    {
        // Set before injecting, so a second onAttach call never injects again.
        if (!injected) {
            injected = true;
            ((JourneySectionState) ((ComponentManager) ComponentHelper.componentManagerFor(this)).generatedComponent()).inject(((SavedJourneysFragment) ComponentHelper.componentManagerFor(this)));
        }
    }

    @Override
    public Context getContext()
    {
        // Returns null before attach unless the check had accepted the context.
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
        // Inflated views see the wrapper context through this cloned inflater.
        return inflater.cloneInContext(FragmentContextHelper.createLayoutInflaterContext(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // First attach always passes; a later attach to another activity fails.
        Preconditions.check(((componentContext == null) || (FragmentContextHelper.getActivity(componentContext) == activity)),
                            "onAttach called multiple times with different Context! Hilt Fragments"
                            + " should not be retained.");
        initContext();
        inject();
    }
}
