package nl.dralara.ui.features.planner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dj.a_2;

import hj.g_2;

import jj.c_2;
import jj.d_2;
import jj.e_2;

import planner.PlannerComponent;

/**
 * Keeps its own private wrapper and flags, separate from any state in BasePlannerFragment.
 */
public abstract class PlannerBaseHiltFragment extends BasePlannerFragment {

  private ContextWrapper hiltContext2;
  private boolean contextAvailable2;

  private void initHiltContext() {
    if (hiltContext2 == null) {
      // Set once; contextAvailable2 is decided in the same step and stays fixed.
      hiltContext2 = g_2.b(super.getContext(), this);
      contextAvailable2 = a_2.a(super.getContext());
    }
  }

  private boolean injected3 = false;

  @Override
  protected void inject() {
    // Guarded so repeated attach calls inject once; the flag is raised first, so a throw leaves it
    // raised.
    if (!injected3) {
      injected3 = true;
      PlannerComponent component =
          ((PlannerComponent) ((c_2) e_2.a(this)).p());
      component.injectPlannerFragment((PlannerFragment) e_2.a(this));
    }
  }

  @Override
  public Context getContext() {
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
    return result.cloneInContext(g_2.c(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before initHiltContext, so the first attach sees null and passes.
    ContextWrapper wrappedContext = hiltContext2;
    d_2.d(wrappedContext == null
            || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initHiltContext();
    inject();
  }
}
