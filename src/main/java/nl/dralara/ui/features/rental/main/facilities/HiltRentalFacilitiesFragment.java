package nl.dralara.ui.features.rental.main.facilities;

import app.map.BaseRentalMapFragment;

import facilities.RentalFacilitiesEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dj.a_2;

import hj.g_2;

import jj.c_2;
import jj.d_2;
import jj.e_2;

/**
 * inject casts to RentalFacilitiesFragment and RentalFacilitiesEntryPoint, so any other subclass
 * fails there with ClassCastException.
 */
public abstract class HiltRentalFacilitiesFragment<T extends m4.a_2> extends BaseRentalMapFragment<T> {
  private ContextWrapper componentContext;

  private boolean injected = false;

  private boolean disableGetContextFallback;

  /**
   * Built once from the first attach's context; later attaches keep this wrapper and flag.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      disableGetContextFallback = a_2.a(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the call so both onAttach overloads inject at most once, even if injection
      // throws.
      injected = true;
      // Hands this fragment to the generated component for member injection.
      ((RentalFacilitiesEntryPoint) ((c_2) e_2.a(this)).p()).injectRentalFacilitiesFragment((RentalFacilitiesFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFallback) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    return layoutInflater.cloneInContext(g_2.c(layoutInflater, this));
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    // Read before initializing so the comparison sees an earlier attach's wrapper, not this one.
    ContextWrapper wrappedActivity = componentContext;
    d_2.d(
        wrappedActivity == null
            || g_2.d(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}
