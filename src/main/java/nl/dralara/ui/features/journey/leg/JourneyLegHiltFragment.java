package nl.dralara.ui.features.journey.leg;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import nl.dralara.base.ComposeFragment;

import dj.a_2;

import hj.g_2;

import jj.c_2;
import jj.d_2;
import jj.e_2;

import journeyleg.JourneyLegComponent;

public abstract class JourneyLegHiltFragment extends ComposeFragment {

  private ContextWrapper hiltContext;
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      // Runs only while hiltContext is null, so one wrapper serves the fragment's whole lifetime.
      hiltContext = g_2.b(super.getContext(), this);
      contextAvailable = a_2.a(super.getContext());
    }
  }

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      // The flag goes up before the call, so later onAttach calls skip injection, even if this one
      // threw.
      injected = true;
      JourneyLegComponent component =
          ((JourneyLegComponent) ((c_2) e_2.a(this)).p());
      component.injectJourneyLegFragment((JourneyLegFragment) e_2.a(this));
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
    // super runs first, so super.getContext() is non-null when initHiltContext reads it.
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
    // Captured before initHiltContext; it is null only on the first attach.
    ContextWrapper wrappedContext = hiltContext;
    d_2.d(wrappedContext == null
            || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initHiltContext();
    inject();
  }
}
