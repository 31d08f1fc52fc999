/*
 * Prepares the planner fragment for injection, sitting on top of BasePlannerFragment. Attaching
 * wraps the context that BasePlannerFragment reports, and inject passes the PlannerFragment
 * subclass to PlannerComponent, obtained by casting the app component. getContext then returns
 * that wrapper, inflated views receive a new wrapper, and a second attach to a different activity
 * fails.
 */
package nl.dralara.ui.features.planner;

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

import planner.PlannerComponent;

public abstract class PlannerBaseHiltFragment extends BasePlannerFragment implements GeneratedComponentManager<Object> {

  /**
   * Private to this class, so any context fields in BasePlannerFragment are separate; it is set
   * once and kept.
   */
  private ContextWrapper hiltContext2;
  /**
   * Holds isFragmentGetContextFixDisabled from the moment hiltContext2 was created.
   */
  private boolean contextAvailable2;

  private void initHiltContext() {
    if (hiltContext2 == null) {
      // super.getContext() here is BasePlannerFragment's getContext, so whatever that returns is
      // what gets wrapped.
      hiltContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Guards inject so that calls from both onAttach overloads result in a single injection.
   */
  private boolean injected3 = false;

  @Override
  protected void inject() {
    if (!injected3) {
      injected3 = true;
      PlannerComponent component =
          ((PlannerComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent());
      // The cast holds only when this is a PlannerFragment, and the component above must also be a
      // PlannerComponent.
      component.injectPlannerFragment((PlannerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Once the host context is null, only a true flag lets the previously made wrapper be
    // returned.
    if (super.getContext() == null && !contextAvailable2) {
      return null;
    }
    initHiltContext();
    return hiltContext2;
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
    // This is the wrapper from any earlier attach, read before initHiltContext could create one.
    ContextWrapper wrappedContext = hiltContext2;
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
    // This works only while attached, because requireActivity throws otherwise.
    return ((DiApplication) requireActivity().getApplication()).getAppComponent();
  }
}
