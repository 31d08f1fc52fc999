/*
 * Prepares the NortaLio shared-vehicle selection fragment for injection. Attaching wraps the host
 * context once and then injects the NortaLioFragment subclass through
 * SelectSharedVehicleComponent, cast from the app component. getContext then returns that wrapper,
 * inflated views get a separate wrapper, and attaching the same instance to another activity fails
 * the state check.
 */
package nl.dralara.ui.features.planner.select_shared;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import nl.dralara.base.ComposeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DiApplication;

import selectshared.SelectSharedVehicleComponent;

public abstract class NortaLioHiltFragment extends ComposeFragment implements GeneratedComponentManager<Object> {

  /**
   * Set on the first initHiltContext call and kept afterwards, which is why reattaching to a
   * different activity can be detected.
   */
  private ContextWrapper hiltContext;
  /**
   * Stores isFragmentGetContextFixDisabled as read at wrapper creation, and affects getContext
   * only when the host context is null.
   */
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Makes the injection in inject happen once, whichever onAttach overload calls it first.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      SelectSharedVehicleComponent component =
          ((SelectSharedVehicleComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent());
      // This object must be a NortaLioFragment, and the app component must implement
      // SelectSharedVehicleComponent.
      component.injectNortaLioFragment((NortaLioFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before any attach both sides of this test are at their defaults, so the result is null.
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
    // The wrapper is made from the inflater passed to it, and the clone leaves the original
    // inflater untouched.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initHiltContext so it reflects only a previous attach.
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
    // requireActivity throws when no activity is attached.
    return ((DiApplication) requireActivity().getApplication()).getAppComponent();
  }
}
