package nl.dralara.ui.features.planner;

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

import planner.BasePlannerComponent;

public abstract class PlannerHiltFragment extends ComposeFragment {

  private ContextWrapper hiltContext;
  private boolean contextAvailable;

  private void initHiltContext() {
    if (hiltContext == null) {
      hiltContext = g_2.b(super.getContext(), this);
      contextAvailable = a_2.a(super.getContext());
    }
  }

  private boolean injected = false;

  @Override
  protected void inject() {
    // One-shot: both attach overloads call this, and the flag is set first.
    if (!injected) {
      injected = true;
      // The cast requires e_2.a(this) to yield a c_2; anything else throws ClassCastException.
      BasePlannerComponent component =
          ((BasePlannerComponent) ((c_2) e_2.a(this)).p());
      component.injectBasePlannerFragment((BasePlannerFragment) e_2.a(this));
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
    // This must come before initHiltContext, which reads super.getContext().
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
    ContextWrapper wrappedContext = hiltContext;
    // A second attach is accepted only if g_2.d of the earlier wrapper is this very activity,
    // compared by reference.
    d_2.d(wrappedContext == null
            || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initHiltContext();
    inject();
  }
}
