/*
 * Prepares the journey detail screen's fragment for injection and gives it a small helper for
 * snackbars and tooltip state. When either onAttach overload runs, the fragment wraps the host
 * context once and then hands the JourneyDetailFragment subclass to the app component, cast to
 * JourneyDetailComponent. After that, getContext returns the wrapper, and onGetLayoutInflater
 * gives views their own wrapper. Attaching the same instance to a second, different activity fails
 * the state check.
 */
package nl.dralara.ui.features.journey.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import nl.dralara.base.ComposeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DiApplication;

import journeydetail.JourneyDetailComponent;

public abstract class JourneyDetailHiltFragment extends ComposeFragment implements GeneratedComponentManager<Object> {

    /**
     * Built once by initHiltContext and never reset, so every later getContext call returns this
     * same wrapper.
     */
    private ContextWrapper hiltContext;
    /**
     * Holds isFragmentGetContextFixDisabled as read when the wrapper was made, and stays false
     * until then.
     */
    private boolean contextAvailable;

    private void initHiltContext() {
        if (hiltContext == null) {
            // The null check means only the first host context is ever wrapped; later calls keep
            // the existing wrapper.
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Both onAttach overloads call inject, so this flag makes its body run once.
     */
    private boolean injected = false;

    /** What the detail screen tells its user and remembers of them. */
    protected final Tracker tracker = new Tracker();

    /**
     * Being an inner class, it reaches the enclosing fragment, so getView returns that fragment's
     * current view.
     */
    protected final class Tracker {
        /** Set when the user goes on to ticketing, cleared when tickets are unavailable. */
        public boolean shouldShowWhatsNew;

        /** Whether the facilities tooltip has been shown on this screen. */
        public boolean tooltipShown;

        public void showSnackbar(int messageRes) {
            View view = getView();
            // Before onCreateView or after onDestroyView there is no view, so the message is
            // quietly dropped.
            if (view != null) {
                Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show();
            }
        }

        public void onTooltipShown() {
            tooltipShown = true;
        }
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            // The result of generatedComponent is the app component, and this cast holds only if
            // that component also implements JourneyDetailComponent.
            JourneyDetailComponent component = ((JourneyDetailComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent());
            // This object must be a JourneyDetailFragment; any other subclass fails here with
            // ClassCastException.
            component.injectJourneyDetailFragment((JourneyDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }
	
	@Override
    public Context getContext() {
      // If there is no host context, this returns null unless the flag read at wrapper creation
      // was true, in which case the earlier wrapper is returned.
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
      // This is read before initHiltContext, so it reflects only an earlier attach; on a first
      // attach it is null and the check passes.
      ContextWrapper wrappedContext = hiltContext;
      Preconditions.checkState(wrappedContext == null
              || FragmentComponentManager.findActivity(wrappedContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initHiltContext();
      inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        // requireActivity throws IllegalStateException when no activity is attached, so this works
        // only while the fragment is attached.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
