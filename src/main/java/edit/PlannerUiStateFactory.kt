package edit

import android.content.Context
import di.DiApplication
import nl.dralara.base.ComposeFragment

/**
 * Base of the save stop/location detail screens: a compose screen whose base fields the app's
 * component sets when it is attached. A screen that gives no screen name logs no screen view.
 */
abstract class PlannerUiStateFactory : ComposeFragment() {
    override val screenNameRes: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    override fun inject() {
        (requireActivity().application as DiApplication).appComponent.injectBaseFragment(this)
    }
}
