/*
 * Gives an account info fragment one wrapped context and one injection pass from the application's
 * component. Both onAttach overloads call initHiltContext and then inject, and the hostContext and
 * injected fields make every repeat a no-op, so it does not matter which overload fires first or
 * whether both do. getContext and onGetLayoutInflater hand out the wrapped context, and
 * generatedComponent supplies the object that inject casts.
 */
package nl.dralara.ui.features.account.info;

import accountinfo.AccountInfoPresenter_GeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DiApplication;

import nl.dralara.ui.features.account.domain.AccountInfoType;

public abstract class BaseAccountInfoFragment<B extends androidx.viewbinding.ViewBinding> extends AccountInfoBaseFragment<B, app.account.AccountProfile> implements GeneratedComponentManager<Object> {
    private ContextWrapper hostContext;
    private boolean isAppContext;
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it; the account info type
     * goes unchanged to the parent.
     */
    BaseAccountInfoFragment(AccountInfoType type) {
        super(type);
    }

    @Override
    protected void inject() {
        // The flag is set before the injection call, so a second attach callback skips it and an
        // injection that throws is not retried.
        if (!injected) {
            injected = true;
            ((AccountInfoPresenter_GeneratedInjector)
                    ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRentalInfoFragment((RentalInfoFragment)
                    UnsafeCasts.unsafeCast(this));
        }
    }

    private void initHiltContext() {
        if (hostContext == null) {
            hostContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set only together with hostContext, so it stays false until the first wrap; when
            // true, getContext keeps returning the wrapper even while the fragment has no base
            // context.
            isAppContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = hostContext;
        // Fails when an earlier attach built a wrapper for a different activity, because the
        // cached wrapper would still lead to the old one.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        inject();
    }

    /**
     * The component that injects this fragment: the app's one component.
     */
    @Override
    public Object generatedComponent() {
        // requireActivity throws while detached, and the cast fails unless the application is a
        // DiApplication.
        return ((DiApplication) requireActivity().getApplication()).getAppComponent();
    }
}
