package nl.dralara.ui.features.journey.detail;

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

import journeydetail.JourneyDetailComponent;

public abstract class JourneyDetailHiltFragment extends ComposeFragment {

    private ContextWrapper hiltContext;
    private boolean contextAvailable;

    private void initHiltContext() {
        if (hiltContext == null) {
            // Built only once; later calls reuse it, so getContext keeps returning the same
            // object.
            hiltContext = g_2.b(super.getContext(), this);
            contextAvailable = a_2.a(super.getContext());
        }
    }
    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            // Set before injecting, so both onAttach overloads inject only once, and a failed
            // injection is never retried.
            injected = true;
            JourneyDetailComponent component = ((JourneyDetailComponent) ((c_2) e_2.a(this)).p());
            component.injectJourneyDetailFragment((JourneyDetailFragment) e_2.a(this));
        }
    }
	
	@Override
    public Context getContext() {
      // contextAvailable turns true only when hiltContext is also set.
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
      // Read before initHiltContext, so the first attach passes; a later attach must wrap this
      // same activity.
      ContextWrapper wrappedContext = hiltContext;
      d_2.d(wrappedContext == null
              || g_2.d(wrappedContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initHiltContext();
      inject();
    }
}
