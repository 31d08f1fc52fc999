/*
 * Shows the speed settings as an Epoxy list of summary and slider rows and writes slider changes
 * back to SpeedSettingsViewModel. setupView attaches SettingsEpoxyController to the RecyclerView,
 * then observes the view model's settings. Each non-null LoadingResult goes to
 * loadingView.showResult with showSettings as the callback, and showSettings feeds the list to
 * controller.setData. Slider rows send values back in two ways. A change listener updates the item
 * and calls setSettings once the value settles, and a slider value listener calls
 * setSliderSettings with a converted value and the row's modality. Each bound slider view keeps at
 * most one layout observer, tracked in layoutObserverRemovers.
 */
package nl.dralara.features.ui.settings

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import databinding.CellSettingSliderBinding
import nl.dralara.features.ui.settings.SpeedSettingsBinding
import extensions.addOnSliderValueListener
import extensions.layoutChanges
import extensions.updateLayout
import loading.LoadingResult
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.database.entity.JourneyMileModality
import nl.dralara.features.ui.settings.SettingSliderModel
import nl.dralara.features.ui.settings.SettingSummaryModel
import nl.dralara.ui.util.DralaRaFragment
import viewholder.FragmentViewHolder

class SpeedSettingsFragment : DralaRaFragment<SpeedSettingsBinding>() {
    override val screenNameResId = R.string.analytics_screen_settings_speed

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first read must not race across threads.
     * Here it is read only from setupView and from view callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(SpeedSettingsViewModel::class.java)
    }
    private val controller by lazy { SettingsEpoxyController() }

    override fun createBinding(inflater: LayoutInflater): SpeedSettingsBinding {
        return SpeedSettingsBinding.inflate(inflater)
    }

    override fun createHolder(): FragmentViewHolder {
        return FragmentViewHolder()
    }

    override fun setupView(view: View, isRecreated: Boolean) {
        clearAdapterOnDestroyView(binding.settingsRecyclerView)
        setupToolbar()
        binding.settingsAppBarLayout.isEnabled = false
        binding.settingsRecyclerView.setController(controller)
        // The observer is bound to viewLifecycleOwner, so it stops with the view, and a recreated
        // view registers a new one holding the new binding.
        viewModel.getSettings().observe(viewLifecycleOwner, SettingsObserver(binding, this))
        // The block given to observeLoading asks the view model to load the settings again through
        // retryLoadSettings.
        viewModel.getLoadingState().observeLoading {
            viewModel.retryLoadSettings()
        }
    }

    private fun setupToolbar() {
        binding.navigateToolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.navigateToolbar.title = getString(R.string.settings_speed_title)
    }

    private fun onNavigationClick(view: View) {
        hideKeyboard()
    }

    /**
     * The controller builds its rows from this list in buildModels.
     */
    private fun showSettings(settingItems: List<SettingsItem>) {
        controller.setData(settingItems)
    }

    /**
     * Null results are ignored. A non-null result goes to loadingView.showResult together with
     * showSettings as the callback for the list.
     */
    private class SettingsObserver(private val binding: SpeedSettingsBinding, private val fragment: SpeedSettingsFragment) : Observer<LoadingResult<List<SettingsItem>>?> {
        override fun onChanged(settings: LoadingResult<List<SettingsItem>>?) {
            if (settings != null) {
                binding.loadingView.showResult(settings, fragment::showSettings)
            }
        }
    }

    inner class SettingsEpoxyController : BaseEpoxyController<List<SettingsItem>>() {
        /**
         * Holds the latest value reported by any slider's change listener, and -1.0f is only the
         * start value. It is shared by all slider rows, so a change on one slider also stops a
         * pending settle check on another.
         */
        private var selectedSliderValue: Float = -1.0f

        /** Removes the layout observer added when each slider view was last bound. */
        private val layoutObserverRemovers = mutableMapOf<View, () -> Unit>()

        override fun buildModels(data: List<SettingsItem>) {
            data.forEach {
                when (it) {
                    is SettingsItem.SettingsSummary -> {
                        add(
                            SettingSummaryModel()
                                .id(it.id)
                                .setSummary(it)
                        )
                    }

                    is SettingsItem.SettingSlider -> {
                        add(
                            SettingSliderModel()
                                .id(it.id)
                                .setting(it)
                                .onBind { _, holder, _ ->
                                    val slider = (holder.dataBinding as CellSettingSliderBinding).settingSlider
                                    // Each change stores its value and schedules a check 50 ms
                                    // later, and only a check whose value is still the latest goes
                                    // on. For example, with 10 then 12 inside 50 ms, the check for
                                    // 10 sees 12 and skips, and the check for 12 matches, so
                                    // setSettings runs once.
                                    slider.addOnChangeListener { _, value, _ ->
                                        it.updateValue(value)
                                        selectedSliderValue = value
                                        // Only act once the slider value has settled
                                        slider.postDelayed({
                                            if (selectedSliderValue == value) {
                                                slider.o()
                                                viewModel.setSettings()
                                            }
                                        }, 50L)
                                    }
                                    // The slider value is passed through the row's convertValue
                                    // and sent with its modality. The modality must be non-null
                                    // and match a JourneyMileModality constant name, or !! or
                                    // valueOf throws.
                                    slider.addOnSliderValueListener { value ->
                                        val haltState = (it as SettingsItem.SettingSlider).convertValue(value)
                                        val journeyMileModality = JourneyMileModality.valueOf(it.modality!!)
                                        viewModel.setSliderSettings(haltState, journeyMileModality)
                                    }
                                    // Runs and drops the remover left by an earlier bind of this
                                    // same view before adding a new observer, so a reused view
                                    // never holds more than one.
                                    layoutObserverRemovers.remove(slider)?.invoke()
                                    // Captured once, so the remover stored below unregisters from
                                    // the same owner the observer was added with.
                                    val layoutOwner = viewLifecycleOwner
                                    val layoutChanges = slider.layoutChanges()
                                    layoutChanges.observe(layoutOwner) { _ ->
                                        (holder.dataBinding as CellSettingSliderBinding).sliderContainer
                                            .updateLayout(it.layoutFor(slider))
                                    }
                                    layoutObserverRemovers[slider] = { layoutChanges.removeObservers(layoutOwner) }
                                }
                                .onUnbind { _, holder ->
                                    val slider = (holder.dataBinding as CellSettingSliderBinding).settingSlider
                                    // Unbinding removes and runs the stored remover, so an unbound
                                    // slider view keeps no layout observer.
                                    layoutObserverRemovers.remove(slider)?.invoke()
                                    slider.o()
                                }
                        )
                    }

                    else -> {
                        // Any SettingsItem other than a summary or a slider stops buildModels with
                        // NotImplementedError.
                        throw NotImplementedError("This model isn't implemented")
                    }
                }
            }
        }
    }
}
