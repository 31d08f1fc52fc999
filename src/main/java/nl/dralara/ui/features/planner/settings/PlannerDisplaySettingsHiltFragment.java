/*
 * Prepares the planner display settings fragment for injection. Either onAttach overload wraps the
 * host context once and then injects the PlannerDisplaySettingsFragment subclass through the app
 * component. The wrapper then serves getContext, a separate wrapper is given to the layout
 * inflater, and attaching the same instance to a different activity fails the state check.
 */
package nl.dralara.ui.features.planner.settings;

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

import plannersettings.PlannerDisplaySettingsComponent;

public abstract class PlannerDisplaySettingsHiltFragment extends ComposeFragment implements GeneratedComponentManager<Object> {

  /**
   * Initialised lazily and never cleared, so later getContext calls return this same wrapper.
   */
  private ContextWrapper hiltContext;
  /**
   * Takes the value of isFragmentGetContextFixDisabled at the moment the wrapper is created, and
   * is false before that.
   */
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      // Only the first host context is wrapped, because later calls find the field already set.
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Each onAttach overload calls inject, and this flag lets only the first call do the work.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast requires UnsafeCasts.unsafeCast(this) to yield a GeneratedComponentManager whose component is a
      // PlannerDisplaySettingsComponent.
      PlannerDisplaySettingsComponent component =
          ((PlannerDisplaySettingsComponent) ((GeneratedComponentManager<?>)
              UnsafeCasts.unsafeCast(this)).generatedComponent());
      // Fails with ClassCastException unless this object is a PlannerDisplaySettingsFragment.
      component.injectPlannerDisplaySettingsFragment((PlannerDisplaySettingsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // For example, before any attach super.getContext() is null and the flag is still false, so
    // the result is null.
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
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This is null if there was no earlier attach, and the check then passes.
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
    // This is available only while attached, since requireActivity throws otherwise.
    return ((DiApplication) requireActivity().getApplication()).getAppComponent();
  }
}
