package accountinfo;

import nl.dralara.ui.features.account.info.AccountInfoInputPagerFragment;

/**
 * Injects dependencies into a given AccountInfoInputPagerFragment instance: BaseAccountInfoInputPagerFragment asks the app's
 * component for it.
 */
public interface AccountInfoInputPagerPresenter_GeneratedInjector {
    void injectAccountInfoInputPagerFragment(AccountInfoInputPagerFragment fragment);
}
