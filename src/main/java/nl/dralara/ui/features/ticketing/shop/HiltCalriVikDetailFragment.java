package nl.dralara.ui.features.ticketing.shop;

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

import nl.dralara.base.ComposeFragment;

import calrivik.CalriVikDetailComponent;

public abstract class HiltCalriVikDetailFragment extends ComposeFragment
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    private boolean injected = false;

    private void initContext()
    {
        // Only built once; later calls keep the wrapper from the first context.
        if (componentContext == null) {
            componentContext = FragmentContextHelper.createWrapper(super.getContext(), this);
            useFragmentContext = ContextTypeChecker.isContextValid(super.getContext());
        }
    }

    @Override
    protected void inject()
    {
        // Both onAttach overloads reach this; the flag lets injection run just once.
        if (!injected) {
            injected = true;
            ((CalriVikDetailComponent) ((ComponentManager) ComponentHelper.componentManagerFor(this)).generatedComponent()).inject(((CalriVikDetailFragment) ComponentHelper.componentManagerFor(this)));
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
        // Clone so every inflated view uses the wrapper, not the host context.
        return inflater.cloneInContext(FragmentContextHelper.createLayoutInflaterContext(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // First attach always passes; any later attach needs the same activity.
        Preconditions.check(((componentContext == null) || (FragmentContextHelper.getActivity(componentContext) == activity)),
                            "onAttach called multiple times with different Context! Hilt Fragments"
                            + " should not be retained.");
        initContext();
        inject();
    }
}
