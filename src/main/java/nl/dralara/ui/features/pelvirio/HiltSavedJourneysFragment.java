/*
 * Hands this fragment a context wrapper that Hilt's FragmentComponentManager ties back to it, and
 * injects the concrete SavedJourneysFragment once it attaches. Injection takes the app component
 * held by the DiApplication, casts it to JourneySectionState and passes the subclass in. Both
 * onAttach overloads build the wrapper before injecting, and the wrapper, once built, is kept for
 * the fragment's whole life.
 */
package nl.dralara.ui.features.pelvirio;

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

import journeys.JourneySectionState;

import nl.dralara.base.ComposeFragment;

public abstract class HiltSavedJourneysFragment extends ComposeFragment implements GeneratedComponentManager<Object>
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    /**
     * Guards inject so the fields are filled at most once per instance.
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
            ((JourneySectionState) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((SavedJourneysFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext()
    {
        // Returns null while detached unless the fix flag is disabled; in that case the wrapper
        // cached at the first attach is returned.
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
        // The clone inflates views with a context that leads back to this fragment rather than to
        // the bare activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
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
        // requireActivity throws outside attach, so inject works only after super.onAttach has
        // run.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
