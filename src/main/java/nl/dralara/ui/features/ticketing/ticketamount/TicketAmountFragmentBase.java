package nl.dralara.ui.features.ticketing.ticketamount;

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

import ticketamount.TicketAmountListener;

public abstract class TicketAmountFragmentBase extends ComposeFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void initializeContext() {
        // Created once from the first attached context and then kept.
        if (this.componentContext == null) {
            this.componentContext = FragmentContextHelper.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ContextTypeChecker.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectFragment() {
        // Guarded by a flag set up front, since both onAttach overloads call this.
        if (!this.injected) {
            this.injected = true;
            ((TicketAmountListener) ((ComponentManager) ComponentHelper.cast(this)).getComponent()).onTicketAmountFragmentReady((TicketAmountFragment) ComponentHelper.cast(this));
        }
    }

    @Override
    public Context getContext() {
        // The flag is only read on first attach, so before that a null base context returns null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first, so the base context exists when initializeContext reads it.
        super.onAttach(context);
        initializeContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone makes inflated views see the helper's context.
        return onGetLayoutInflater.cloneInContext(FragmentContextHelper.createInflaterContext(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // No wrapper means first attach. Otherwise the wrapper built earlier must lead to this
        // same activity.
        Preconditions.checkState(contextWrapper == null || FragmentContextHelper.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }
}
