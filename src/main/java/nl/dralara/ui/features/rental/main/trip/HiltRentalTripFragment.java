/*
 * Injects a RentalTripFragment, a BaseRentalMapFragment with binding type T, from the app's
 * component at attach time. One context wrapper is built per instance and served by getContext and
 * onGetLayoutInflater, so the instance stays tied to the activity of its first attach.
 */
package nl.dralara.ui.features.rental.main.trip;

import app.map.BaseRentalMapFragment;

import trip.RentalTripEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DiApplication;

public abstract class HiltRentalTripFragment<T extends androidx.viewbinding.ViewBinding> extends BaseRentalMapFragment<T> implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  private boolean injected = false;

  /**
   * Comes from FragmentGetContextFix when the wrapper is built, and decides whether getContext may
   * return the wrapper while the base context is null.
   */
  private boolean disableGetContextFallback;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    // Injection happens once per instance: the flag is set before the injection, so later attaches
    // and the second overload skip it.
    if (!injected) {
      injected = true;
      // Hands this fragment to the generated component for member injection.
      ((RentalTripEntryPoint) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRentalTripFragment((RentalTripFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFallback) {
      // Example: before any attach, super.getContext() gives null and the flag is false, so null
      // is returned.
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
    // Clones the inflater from super instead of changing it, and gives the clone a wrapper for
    // this fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Throws IllegalStateException if an earlier attach cached a wrapper for another activity.
    Preconditions.checkState(
        wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * The component that injects this fragment: the app's one component.
   */
  @Override
  public Object generatedComponent() {
    return ((DiApplication) requireActivity().getApplication()).getAppComponent();
  }
}
