/*
 * Prepares the journey leg screen's fragment for injection. When either onAttach overload runs, it
 * wraps the host context once, then gets JourneyLegComponent from the app component and injects
 * the JourneyLegFragment subclass. After that, getContext returns the stored wrapper, inflated
 * views get a wrapper of their own, and a repeat attach to a different activity is rejected.
 */
package nl.dralara.ui.features.journey.leg;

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

import journeyleg.JourneyLegComponent;

public abstract class JourneyLegHiltFragment extends ComposeFragment implements GeneratedComponentManager<Object> {

  /**
   * Created lazily and kept for the fragment's whole life; onAttach(Activity) also compares
   * against it.
   */
  private ContextWrapper hiltContext;
  /**
   * A copy of isFragmentGetContextFixDisabled taken when the wrapper is created; it decides what
   * getContext returns once the host context is gone.
   */
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Ensures injection happens once, even though each onAttach overload calls inject.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      JourneyLegComponent component =
          ((JourneyLegComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent());
      component.injectJourneyLegFragment((JourneyLegFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // For example, after detach super.getContext() is null: with this flag false the result is
    // null, and with it true the old wrapper comes back.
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
    // The wrapper is built around the inflater, not around hiltContext, and each call makes a
    // fresh clone.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = hiltContext;
    // A mismatch here means this instance is being attached to a second activity.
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
    // Every fragment here uses this same app component; requireActivity fails if no activity is
    // attached.
    return ((DiApplication) requireActivity().getApplication()).getAppComponent();
  }
}
