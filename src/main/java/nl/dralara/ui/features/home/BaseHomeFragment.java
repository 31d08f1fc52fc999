package nl.dralara.ui.features.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import nl.dralara.base.ComposeFragment;

import dj.a_2;

import hj.g_2;

import home.HomeFragmentInjector_GeneratedInjector;

import jj.c_2;
import jj.d_2;
import jj.e_2;

/**
 * Injection casts to HomeFragment, so a subclass of another type makes inject() fail.
 */
public abstract class BaseHomeFragment extends ComposeFragment {
    private ContextWrapper hostContext;
    private boolean isAppContext;
    /**
     * Both onAttach overloads call inject(), so this flag turns the second and later calls into
     * no-ops.
     */
    private boolean injected = false;
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector_GeneratedInjector)
                    ((c_2) e_2.a(this)).p()).injectHomeFragment((HomeFragment)
                    e_2.a(this));
        }
    }

    private void initHiltContext() {
        if (hostContext == null) {
            hostContext = g_2.b(super.getContext(), this);
            isAppContext = a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null before attach unless an app context was recorded earlier; otherwise the wrapper is
        // built once and reused.
        if (super.getContext() == null && !isAppContext) {
            return null;
        } else {
            initHiltContext();
            return hostContext;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before initHiltContext, so only a wrapper from an earlier attach is compared with
        // this activity.
        ContextWrapper wrappedContext = hostContext;
        d_2.d(
                wrappedContext == null || g_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        inject();
    }
}
