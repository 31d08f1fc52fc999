/*
 * Shows a screen with four checkable options above a list that holds one model, and keeps both in
 * step with a PlannerSettingsViewModel. Option clicks only call the view model's select methods.
 * The state it emits then sets every check mark and replaces the list data. Messages from the view
 * model are marked as shown and then displayed as a toast.
 */
package nl.dralara.features.ui.plannersettings

import adapters.RouteViaAdapter
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.features.PlannerSettingsModel_
import nl.dralara.features.databinding.PlannerSettingsBinding
import nl.dralara.features.ui.planner.PlannerViewState
import nl.dralara.ui.util.DralaRaFragment
import utils.showToast

class PlannerSettingsFragment : DralaRaFragment<PlannerSettingsBinding>() {

    @get:StringRes
    override val screenNameResId: Int = R.string.analytics_screen_planner_settings

    /**
     * Created on first access through ViewModelProvider with the inherited factory, so the
     * instance belongs to this fragment and outlives view recreation.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(PlannerSettingsViewModel::class.java)
    }
    private val controller by lazy { PlannerSettingsEpoxyController() }

    override fun createBinding(layoutInflater: LayoutInflater): PlannerSettingsBinding {
        return PlannerSettingsBinding.inflate(layoutInflater)
    }

    override fun createRouteViaAdapter(): RouteViaAdapter {
        return RouteViaAdapter()
    }

    override fun onViewReady(view: View, restored: Boolean) {
        //Accessibility
        view.announceForAccessibility(getString(R.string.planner_settings_fragment_accessible))

        val plannerSettingsRecyclerView = binding.plannerSettingsRecyclerView

        clearAdapterOnDestroyView(plannerSettingsRecyclerView)

        binding.plannerSettingsRecyclerView.setController(controller)
        binding.toolbar.setNavigationOnClickListener(::onNavigateUpClick)

        binding.firstOption.setOnClickListener(::onFirstOptionClick)
        binding.secondOption.setOnClickListener(::onSecondOptionClick)
        binding.thirdOption.setOnClickListener(::onThirdOptionClick)
        binding.fourthOption.setOnClickListener(::onFourthOptionClick)

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. A
        // null state is skipped, which leaves the previous check marks and list in place.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                // Each emitted state overwrites all four check marks, so the view model's options
                // decide what stays checked after a click.
                binding.firstOption.isChecked = state.options.isFirstChecked
                binding.secondOption.isChecked = state.options.isSecondChecked
                binding.thirdOption.isChecked = state.options.isThirdChecked
                binding.fourthOption.isChecked = state.options.isFourthChecked

                // The controller's data is a single Content value rather than a list, and
                // buildModels turns it into exactly one model.
                controller.setData(state.items)
            }
        }

        // messageShown is called before the toast appears, so the pending message is already
        // reported as handled when it is displayed.
        viewModel.message.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                viewModel.messageShown()
                requireContext().showToast(message)
            }
        }
    }

    /**
     * Navigating up here only hides the keyboard. The method itself makes no navigation call.
     */
    private fun onNavigateUpClick(view: View) {
        hideKeyboard()
    }

    private fun onFirstOptionClick(view: View) {
        viewModel.selectFirstOption()
    }

    private fun onSecondOptionClick(view: View) {
        viewModel.selectSecondOption()
    }

    private fun onThirdOptionClick(view: View) {
        viewModel.selectThirdOption()
    }

    private fun onFourthOptionClick(view: View) {
        viewModel.selectFourthOption()
    }

    /**
     * The model id comes from data.id, so Epoxy treats later states with the same id as updates to
     * one row.
     */
    class PlannerSettingsEpoxyController :
        BaseEpoxyController<PlannerViewState.Content>() {

        override fun buildModels(data: PlannerViewState.Content) {
            add(
                PlannerSettingsModel_()
                    .id(data.id)
                    .data(data)
            )
        }
    }
}
