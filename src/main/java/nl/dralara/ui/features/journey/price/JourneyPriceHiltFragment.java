package nl.dralara.ui.features.journey.price;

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

import journeyprice.JourneyPriceComponent;

public abstract class JourneyPriceHiltFragment extends ComposeFragment {

  private ContextWrapper hiltContext;
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      // The first call wins; contextAvailable is fixed by the same call and never reset.
      hiltContext = g_2.b(super.getContext(), this);
      contextAvailable = a_2.a(super.getContext());
    }
  }

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      // Marked before injecting, so the Context and Activity attach paths together inject once.
      injected = true;
      JourneyPriceComponent component =
          ((JourneyPriceComponent) ((c_2) e_2.a(this)).p());
      component.injectJourneyPriceFragment((JourneyPriceFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Null only before any wrapper exists; after that the cached wrapper is returned even when
    // super has no context.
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
    // Inflated views get the context from g_2.c rather than super's, and super's inflater itself
    // is left unchanged.
    return result.cloneInContext(g_2.c(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = hiltContext;
    d_2.d(wrappedContext == null
            || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initHiltContext();
    inject();
  }
}
