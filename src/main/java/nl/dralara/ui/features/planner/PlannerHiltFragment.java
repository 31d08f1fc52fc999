/*
 * Prepares BasePlannerFragment's base for injection through BasePlannerComponent, which is taken
 * from the app component. When either onAttach overload runs, it wraps the host context once and
 * injects a single time. getContext returns the wrapper, each inflater gets its own wrapper, and
 * attaching to a second activity is rejected.
 */
package nl.dralara.ui.features.planner;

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

import planner.BasePlannerComponent;

public abstract class PlannerHiltFragment extends ComposeFragment implements GeneratedComponentManager<Object> {

  /**
   * Lazily created by initHiltContext and never replaced, so getContext and the attach check both
   * see the first wrapper.
   */
  private ContextWrapper hiltContext;
  /**
   * The flag isFragmentGetContextFixDisabled, read when the wrapper is built; it is false until
   * then.
   */
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Both onAttach paths call inject, so this guard keeps injection to one pass.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast requires this to be a GeneratedComponentManager; anything else throws ClassCastException.
      BasePlannerComponent component =
          ((BasePlannerComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent());
      // Injects as BasePlannerFragment; an instance of any other class fails this cast.
      component.injectBasePlannerFragment((BasePlannerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // After detach with the flag false, this returns null instead of the retained wrapper.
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
    // Each call wraps the inflater's own context and returns a clone, leaving super's inflater as
    // it was.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This is null on the first attach, and in that case the check passes.
    ContextWrapper wrappedContext = hiltContext;
    // A second attach is accepted only if findActivity of the earlier wrapper is this very activity,
    // compared by reference.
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
    // Reads the component from the DiApplication that requireActivity returns, so it fails when no
    // activity is attached.
    return ((DiApplication) requireActivity().getApplication()).getAppComponent();
  }
}
