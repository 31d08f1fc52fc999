/*
 * Prepares the journey price screen's fragment for injection. The first onAttach wraps the host
 * context, and inject obtains JourneyPriceComponent from the app component to inject the
 * JourneyPriceFragment subclass. Once the wrapper exists, getContext returns it until the fragment
 * is discarded, inflation uses a separate wrapper, and attaching to another activity afterwards
 * fails the state check.
 */
package nl.dralara.ui.features.journey.price;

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

import journeyprice.JourneyPriceComponent;

public abstract class JourneyPriceHiltFragment extends ComposeFragment implements GeneratedComponentManager<Object> {

  /**
   * Never cleared after it is set; it is shared by getContext and the activity check in
   * onAttach(Activity).
   */
  private ContextWrapper hiltContext;
  /**
   * Records isFragmentGetContextFixDisabled when the wrapper is first made, and is false before
   * any attach.
   */
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the component call, so an exception thrown during injection is not
      // retried by a later attach.
      injected = true;
      JourneyPriceComponent component =
          ((JourneyPriceComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent());
      // Requires the runtime class to be JourneyPriceFragment; otherwise the cast throws
      // ClassCastException.
      component.injectJourneyPriceFragment((JourneyPriceFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false, the result is null; otherwise the wrapper is
    // created if needed and returned.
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
    // Inflated views get the context from createContextWrapper rather than super's, and super's inflater itself
    // is left unchanged.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A null value means no earlier attach happened, which lets the check pass.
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
    // The app component comes from the activity's DiApplication; requireActivity throws if the
    // fragment is detached.
    return ((DiApplication) requireActivity().getApplication()).getAppComponent();
  }
}
