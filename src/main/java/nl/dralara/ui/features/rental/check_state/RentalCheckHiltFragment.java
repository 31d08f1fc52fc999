/*
 * Prepares the rental check fragment for injection, built on BindingFragment and keeping its view
 * binding type T. When it attaches, the fragment wraps the host context once and injects the
 * RentalCheckFragment subclass through RentalCheckComponent, cast from the app component.
 * getContext returns that wrapper, inflation uses a separate one, and attaching to another
 * activity later is rejected.
 */
package nl.dralara.ui.features.rental.check_state;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import nl.dralara.base.BindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DiApplication;

import rentalcheck.RentalCheckComponent;

public abstract class RentalCheckHiltFragment<T extends androidx.viewbinding.ViewBinding> extends
		BindingFragment<T> implements GeneratedComponentManager<Object> {
	
	/**
	 * Made once and kept afterwards; both getContext and the activity check in onAttach(Activity)
	 * read it.
	 */
	private ContextWrapper hiltContext;
	/**
	 * Holds isFragmentGetContextFixDisabled from wrapper creation and matters only once the host
	 * context is null.
	 */
	private boolean contextAvailable;

	private void initHiltContext() {
		if (hiltContext == null) {
			hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	/**
	 * Keeps injection to a single run even though both onAttach overloads call inject.
	 */
	private boolean injected = false;

	@Override
	protected void inject() {
		if (!injected) {
			injected = true;
			RentalCheckComponent component =
					((RentalCheckComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent());
			// The cast needs this to be a RentalCheckFragment; any other subclass throws
			// ClassCastException.
			component.injectRentalCheckFragment((RentalCheckFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// Once the host context is null, a false flag yields null rather than the kept wrapper.
		if (super.getContext() == null && !contextAvailable) {
			return null;
		}
		initHiltContext();
		return hiltContext;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initHiltContext();
		inject();
	}

	/*
	 * Inflates views with the context wrapped for this fragment
	 */
	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated through this inflater get a wrapper built around the inflater's context,
		// created anew on each call.
		return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This is taken before initHiltContext, so it is the wrapper from any earlier attach.
		ContextWrapper wrappedContext = hiltContext;
		Preconditions.checkState(wrappedContext == null
						|| FragmentComponentManager.findActivity(wrappedContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be"
						+ " retained.");
		initHiltContext();
		inject();
	}

	/**
	 * The component that injects this fragment: the app's one component.
	 */
	@Override
	public Object generatedComponent() {
		// requireActivity fails if no activity is attached when this is called.
		return ((DiApplication) requireActivity().getApplication()).getAppComponent();
	}
}
