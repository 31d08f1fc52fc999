/*
 * Shows the top-level settings as a list of dividers and clickable groups. The items are read from
 * SettingsViewModel once, when the view is ready. A click on a group navigates to the destination
 * stored in that group's navigation.
 */
package nl.dralara.features.ui.settings

import adapters.RouteViaAdapter
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.features.SettingsDividerModel_
import nl.dralara.features.SettingsGroupModel_
import nl.dralara.features.databinding.SettingsBinding
import nl.dralara.ui.util.DralaRaFragment
import utils.createClickListener

class SettingsFragment : DralaRaFragment<SettingsBinding>() {

    @get:StringRes
    override val screenNameResId = R.string.analytics_screen_settings

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
    }
    private val controller by lazy { SettingsEpoxyController() }

    override fun createBinding(layoutInflater: LayoutInflater): SettingsBinding {
        return SettingsBinding.inflate(layoutInflater)
    }

    override fun createRouteViaAdapter(): RouteViaAdapter {
        return RouteViaAdapter()
    }

    override fun onViewReady(view: View, restored: Boolean) {
        val settingsRecyclerView = binding.settingsRecyclerView

        clearAdapterOnDestroyView(settingsRecyclerView)

        binding.settingsRecyclerView.setController(controller)
        // The items are read once with a direct call rather than observed, so the list is built
        // again only when onViewReady runs again.
        controller.setData(viewModel.items())

        bindToolbar()
    }

    private fun bindToolbar() {
        binding.toolbar.setNavigationOnClickListener(::onNavigateUpClick)
    }

    /**
     * Navigating up here only hides the keyboard, with no navigation call of its own.
     */
    private fun onNavigateUpClick(view: View) {
        hideKeyboard()
    }

    /**
     * The controller is an inner class so its click listener can call the fragment's navigateTo.
     */
    inner class SettingsEpoxyController : BaseEpoxyController<List<SettingsItem>>() {

        /**
         * The controller creates one listener and shares it across every group model. The listener
         * receives the clicked model and reads the destination from that model, not from a
         * captured item.
         */
        private val onSettingGroupClick = createClickListener { model: SettingsGroupModel_ ->
            navigateTo(model.navigation().destination)
        }

        /**
         * Dividers carry only an id. Groups also carry their item and the shared listener. Any
         * other SettingsItem subtype throws NotImplementedError.
         */
        override fun buildModels(items: List<SettingsItem>) {
            items.forEach { item ->
                when (item) {
                    is SettingsItem.SettingsDivider -> {
                        add(
                            SettingsDividerModel_()
                                .id(item.id)
                        )
                    }
                    is SettingsItem.SettingsGroup -> {
                        add(
                            SettingsGroupModel_()
                                .id(item.id)
                                .group(item)
                                .clickListener(onSettingGroupClick)
                        )
                    }
                    else -> throw NotImplementedError("This model isn't implemented")
                }
            }
        }
    }
}
