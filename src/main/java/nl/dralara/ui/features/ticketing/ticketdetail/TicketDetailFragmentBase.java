package nl.dralara.ui.features.ticketing.ticketdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import fragmentcontext.FragmentContextHelper;

import components.ComponentManager;
import components.Preconditions;
import components.ComponentHelper;

import contextfix.ContextTypeChecker;

import nl.dralara.base.ComposeFragment;

import ticketdetail.TicketDetailListener;

/**
 * Wraps the fragment's context and hands the fragment to its component once per instance.
 */
public abstract class TicketDetailFragmentBase extends ComposeFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void initializeContext() {
        // Built once from the first attached context; later attaches keep it.
        if (this.componentContext == null) {
            this.componentContext = FragmentContextHelper.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ContextTypeChecker.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectFragment() {
        if (!this.injected) {
            // Set before injecting, so the other onAttach overload does not repeat the injection.
            this.injected = true;
            ((TicketDetailListener) ((ComponentManager) ComponentHelper.cast(this)).getComponent()).onTicketDetailFragmentReady((TicketDetailFragment) ComponentHelper.cast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach the flag is false, so a missing base context yields null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentContextHelper.createInflaterContext(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach passes with no wrapper. A later one must use the activity that the kept
        // wrapper came from.
        Preconditions.checkState(contextWrapper == null || FragmentContextHelper.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }
}
