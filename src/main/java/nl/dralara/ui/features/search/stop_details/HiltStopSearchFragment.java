package nl.dralara.ui.features.search.stop_details;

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

import app.location.AbstractSearchLocationFragment;

import stopsearch.StopSearchComponent;

public abstract class HiltStopSearchFragment extends AbstractSearchLocationFragment
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    private boolean injected = false;

    private void initContext()
    {
        // Only the first call builds the wrapper; it is never replaced afterwards.
        if (componentContext == null) {
            componentContext = FragmentContextHelper.createWrapper(super.getContext(), this);
            useFragmentContext = ContextTypeChecker.isContextValid(super.getContext());
        }
    }

    @Override
    protected void inject()
    {
        // Both onAttach overloads reach this; the flag makes injection happen once.
        if (!injected) {
            injected = true;
            ((StopSearchComponent) ((ComponentManager) ComponentHelper.componentManagerFor(this)).generatedComponent()).inject(((StopSearchFragment) ComponentHelper.componentManagerFor(this)));
        }
    }

    @Override
    public Context getContext()
    {
        // Gives null before attach unless the check had accepted the context.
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
        // Cloning makes inflated views use the wrapper instead of the host context.
        return inflater.cloneInContext(FragmentContextHelper.createLayoutInflaterContext(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Always passes on first attach; a repeat must come from the same activity.
        Preconditions.check(((componentContext == null) || (FragmentContextHelper.getActivity(componentContext) == activity)),
                            "onAttach called multiple times with different Context! Hilt Fragments"
                            + " should not be retained.");
        initContext();
        inject();
    }
}
