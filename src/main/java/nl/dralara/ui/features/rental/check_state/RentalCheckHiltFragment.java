package nl.dralara.ui.features.rental.check_state;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import nl.dralara.base.BindingFragment;

import dj.a_2;

import hj.g_2;

import jj.c_2;
import jj.d_2;
import jj.e_2;

import rentalcheck.RentalCheckComponent;

public abstract class RentalCheckHiltFragment<T extends m4.a_2> extends
		BindingFragment<T> {
	
	private ContextWrapper hiltContext;
	private boolean contextAvailable;

	private void initHiltContext() {
		if (hiltContext == null) {
			hiltContext = g_2.b(super.getContext(), this);
			// Decided alongside hiltContext; true here guarantees getContext can still return the
			// wrapper after super's context is gone.
			contextAvailable = a_2.a(super.getContext());
		}
	}

	private boolean injected = false;

	@Override
	protected void inject() {
		// Single injection per instance; the flag is set before the call, so failures are not
		// retried.
		if (!injected) {
			injected = true;
			RentalCheckComponent component =
					((RentalCheckComponent) ((c_2) e_2.a(this)).p());
			component.injectRentalCheckFragment((RentalCheckFragment) e_2.a(this));
		}
	}

	@Override
	public Context getContext() {
		if (super.getContext() == null && !contextAvailable) {
			return null;
		}
		initHiltContext();
		return hiltContext;
	}

	@Override
	public void onAttach(Context context) {
		// super runs first so that the context read by initHiltContext is the attached one.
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
		return result.cloneInContext(g_2.c(result, this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read before initHiltContext; the first attach passes because it is still null.
		ContextWrapper wrappedContext = hiltContext;
		d_2.d(wrappedContext == null
						|| g_2.d(wrappedContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be"
						+ " retained.");
		initHiltContext();
		inject();
	}
}
