package nl.dralara.ui.features.ticketing.shop.tickets.add;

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

import ticketing.persondata.BaseCalriVikTicketFragment;

import addticket.TicketShopAddTicketListener;

/**
 * Wraps the context and passes the fragment to its component, at most once per instance.
 */
public abstract class CalriVikAddTicketFragmentBase<T> extends BaseCalriVikTicketFragment<T> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void initializeContext() {
        // Only the first attached context is wrapped. Later attaches keep this wrapper and flag.
        if (this.componentContext == null) {
            this.componentContext = FragmentContextHelper.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ContextTypeChecker.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectFragment() {
        if (!this.injected) {
            // Set before the call, so the second onAttach overload finds it true and skips
            // injection.
            this.injected = true;
            ((TicketShopAddTicketListener) ((ComponentManager) ComponentHelper.cast(this)).getComponent()).onAddTicketFragmentReady((CalriVikAddTicketFragment) ComponentHelper.cast(this));
        }
    }

    @Override
    public Context getContext() {
        // The flag is false until initializeContext runs, so an unattached fragment gets null.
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
        // A first attach has no wrapper yet. Any later attach must come from the activity that the
        // kept wrapper was built on.
        Preconditions.checkState(contextWrapper == null || FragmentContextHelper.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectFragment();
    }
}
