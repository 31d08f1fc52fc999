/*
 * Adds Hilt injection to a view-binding fragment: it wraps the fragment's context through
 * FragmentComponentManager and, on attach, injects the concrete RentalSupportFragment from the app
 * component cast to RentalSupportComponent. The binding type T passes straight through to
 * BindingFragment. The call order is super.onAttach, initContext, inject; the wrapper needs the
 * base context that super.onAttach has just set.
 */
package nl.dralara.ui.features.rental.support;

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

import androidx.viewbinding.ViewBinding;

import nl.dralara.base.BindingFragment;

import rental.RentalSupportComponent;

public abstract class HiltRentalSupportFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManager<Object>
{
    private ContextWrapper componentContext;

    private boolean useFragmentContext;

    private boolean injected = false;

    private void initContext()
    {
        // Only the first call builds the wrapper and reads the flag; later calls keep both, even
        // after detach.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            useFragmentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject()
    {
        // Both casts assume the app component implements RentalSupportComponent and that this
        // instance is a RentalSupportFragment; otherwise a ClassCastException follows.
        if (!injected) {
            injected = true;
            ((RentalSupportComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((RentalSupportFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext()
    {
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
        // The first attach always passes because componentContext is still null; reattaching to a
        // different activity throws with the message below.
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
        // Every call reads the component from the application again; nothing is cached in this
        // class.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
