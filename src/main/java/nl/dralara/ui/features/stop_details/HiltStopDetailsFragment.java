package nl.dralara.ui.features.stop_details;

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

import stopdetails.StopDetailsComponent;

import nl.dralara.base.ComposeFragment;

public abstract class HiltStopDetailsFragment extends ComposeFragment
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    private boolean injected = false;

    private void initContext()
    {
        // The first context seen builds the wrapper; it is kept from then on.
        if (componentContext == null) {
            componentContext = FragmentContextHelper.createWrapper(super.getContext(), this);
            useFragmentContext = ContextTypeChecker.isContextValid(super.getContext());
        }
    }

    @Override
    protected void inject()
    {
        // Set before the injection call, so a second onAttach does not inject again.
        if (!injected) {
            injected = true;
            ((StopDetailsComponent) ((ComponentManager) ComponentHelper.componentManagerFor(this)).generatedComponent()).inject(((StopDetailsFragment) ComponentHelper.componentManagerFor(this)));
        }
    }

    @Override
    public Context getContext()
    {
        // Before attach this gives null unless the check had accepted the context.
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
        // Inflated views get the wrapper context via this cloned inflater.
        return inflater.cloneInContext(FragmentContextHelper.createLayoutInflaterContext(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Passes on first attach; a repeat attach to another activity fails.
        Preconditions.check(((componentContext == null) || (FragmentContextHelper.getActivity(componentContext) == activity)),
                            "onAttach called multiple times with different Context! Hilt Fragments"
                            + " should not be retained.");
        initContext();
        inject();
    }
}
