package nl.dralara.ui.features.planner.select_shared;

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

import selectshared.SelectSharedVehicleComponent;

public abstract class NortaLioHiltFragment extends ComposeFragment {

  private ContextWrapper hiltContext;
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      // Only the first call builds the wrapper; getContext hands back that same instance
      // afterwards.
      hiltContext = g_2.b(super.getContext(), this);
      contextAvailable = a_2.a(super.getContext());
    }
  }

  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      // Raised first: the second onAttach overload finds it set and skips, and an injection that
      // throws is not attempted again.
      injected = true;
      SelectSharedVehicleComponent component =
          ((SelectSharedVehicleComponent) ((c_2) e_2.a(this)).p());
      component.injectNortaLioFragment((NortaLioFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while no wrapper has been built and super has no context.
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
    return result.cloneInContext(g_2.c(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This must be read before initHiltContext, or it would never be null.
    ContextWrapper wrappedContext = hiltContext;
    d_2.d(wrappedContext == null
            || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initHiltContext();
    inject();
  }
}
