/*
 * Runs the planner settings screen, where five toggle options and a list are all driven by
 * PlannerSettingsViewModel. Each option's click goes to its own view model call. The view model's
 * uiState then flows back to set every option's checked state and to feed the nested Epoxy
 * controller. Its message LiveData is shown as a single toast and marked as handled.
 */
package nl.dralara.ui.features.planner.settings

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import databinding.FragmentPlannerSettingsBinding
import epoxy.PlannerSettingsItemModel_
import extensions.applyPlannerSettingsInsets
import extensions.navigateUp
import extensions.showShortToast
import nl.dralara.R
import nl.dralara.ui.BaseEpoxyController
import nl.dralara.ui.BaseFragment
import nl.dralara.ui.features.planner.PlannerSettingsState

class PlannerSettingsFragment : BaseFragment<FragmentPlannerSettingsBinding>() {
    override fun screenNameResId(): Int? = R.string.analytics_screen_planner_settings

    /**
     * Built on first access without synchronization; the ViewModelProvider keys it to this
     * fragment, so it survives configuration changes.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(PlannerSettingsViewModel::class.java)
    }
    /**
     * Held by the fragment rather than the view, so the same controller instance is reattached
     * whenever the view is recreated.
     */
    private val epoxyController by lazy { PlannerSettingsEpoxyController() }

    override fun inflateBinding(inflater: LayoutInflater): FragmentPlannerSettingsBinding {
        return FragmentPlannerSettingsBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, isRestored: Boolean) {
        view.announceForAccessibility(getString(R.string.planner_settings_fragment_accessible))

        with(binding) {
            applyPlannerSettingsInsets(plannerSettingsRecyclerView)
            plannerSettingsRecyclerView.setController(epoxyController)
            toolbar.setNavigationOnClickListener { navigateUp() }
            firstOption.setOnClickListener { viewModel.onFirstOptionSelected() }
            secondOption.setOnClickListener { viewModel.onSecondOptionSelected() }
            thirdOption.setOnClickListener { viewModel.onThirdOptionSelected() }
            fourthOption.setOnClickListener { viewModel.onFourthOptionSelected() }
            fifthOptionButton.setOnClickListener { viewModel.onFifthOptionSelected() }
        }

        // Bound to viewLifecycleOwner so updates stop with the view; null states are skipped and
        // leave the options and list as they were.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            uiState?.let {
                with(binding) {
                    firstOption.isChecked = it.state.firstOption
                    secondOption.isChecked = it.state.secondOption
                    thirdOption.isChecked = it.state.thirdOption
                    fourthOption.isChecked = it.state.fourthOption
                    fifthOption.isChecked = it.state.fifthOption
                }
                // setData makes the controller run buildModels with this data.
                epoxyController.setData(it.data)
            }
        }

        viewModel.message.observe(viewLifecycleOwner) { message ->
            message?.let {
                // LiveData redelivers its last value to each new observer, so the message is
                // marked as shown before the toast to keep it from reappearing on view recreation.
                viewModel.onMessageShown()
                requireContext().showShortToast(it)
            }
        }
    }

    class PlannerSettingsEpoxyController : BaseEpoxyController<PlannerSettingsState.PlannerSettingsData>() {
        /**
         * Emits exactly one row per data object, and its id is the modality, so a change of
         * modality is diffed as a new item rather than an update.
         */
        override fun buildModels(data: PlannerSettingsState.PlannerSettingsData) {
            val model = PlannerSettingsItemModel_()
            model.id(data.modality).data(data)
            add(model)
        }
    }
}
