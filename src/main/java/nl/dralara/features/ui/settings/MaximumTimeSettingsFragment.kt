/*
 * Shows the maximum-time settings as summary rows and sliders that are driven by a
 * MaximumTimeViewModel. Each non-null state goes to stateLayout.setSettings, which passes a
 * settings list to showSettings and on to the Epoxy controller. For each bound slider, the
 * controller registers three things. The first is a change listener that writes the value into the
 * item and waits 50 ms before calling onSliderChangeFinished. The second is a value callback that
 * sends the converted value and its modality to the view model. The third is a touch-event
 * observer that redraws the slider box. Touch streams are tracked per slider view, so rebinds and
 * unbinds can remove the earlier observer.
 */
package nl.dralara.features.ui.settings

import adapters.RouteViaAdapter
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.database.entity.JourneyMileModality
import nl.dralara.features.SettingSliderModel_
import nl.dralara.features.SettingSummaryModel_
import nl.dralara.features.databinding.CellSettingSliderBinding
import nl.dralara.features.ui.settings.SpeedSettingsBinding
import nl.dralara.ui.util.DralaRaFragment
import utils.setOnSliderValueChange
import utils.setupSliderBox
import utils.sliderTouchEvents

class MaximumTimeSettingsFragment : DralaRaFragment<SpeedSettingsBinding>() {

    @get:StringRes
    override val screenNameResId = R.string.analytics_screen_settings_maximum_time

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(MaximumTimeViewModel::class.java)
    }
    private val controller by lazy { SettingsEpoxyController() }

    override fun createBinding(layoutInflater: LayoutInflater): SpeedSettingsBinding {
        return SpeedSettingsBinding.inflate(layoutInflater)
    }

    override fun createRouteViaAdapter(): RouteViaAdapter {
        return RouteViaAdapter()
    }

    override fun onViewReady(view: View, restored: Boolean) {
        val settingsRecyclerView = binding.settingsRecyclerView

        clearAdapterOnDestroyView(settingsRecyclerView)

        bindToolbar(binding)

        // The save button starts disabled, and nothing in this fragment enables it.
        binding.saveButtonLayout.isEnabled = false

        binding.settingsRecyclerView.setController(controller)

        // The controller gets data only through the showSettings callback given to stateLayout,
        // not directly from the state.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.stateLayout.setSettings(it, ::showSettings)
            }
        }

        // Every error emission is reported as handled at once, and nothing is shown to the user
        // here.
        viewModel.errors.observeWithViewLifecycle {
            viewModel.onErrorHandled()
        }
    }

    private fun bindToolbar(binding: SpeedSettingsBinding) {
        binding.toolbar.setNavigationOnClickListener(::onNavigateUpClick)
        binding.toolbar.title = getString(R.string.settings_maximum_time_title)
    }

    private fun onNavigateUpClick(view: View) {
        hideKeyboard()
    }

    private fun showSettings(settings: List<SettingsItem>) {
        controller.setData(settings)
    }

    /**
     * The controller is an inner class so it can reach viewModel and use the fragment as the
     * lifecycle owner for the touch streams.
     */
    inner class SettingsEpoxyController : BaseEpoxyController<List<SettingsItem>>() {

        /**
         * Holds the last value from any slider's change listener and starts at -1 before the first
         * change. The delayed check compares against it.
         */
        private var selectedSliderValue: Float = -1f

        /** Touch event streams currently observed, per bound slider view. */
        private val observedTouchEvents = mutableMapOf<View, LiveData<*>>()

        /**
         * Each item becomes one model. Any SettingsItem subtype other than summary or slider
         * throws NotImplementedError, so a new subtype needs its own branch here.
         */
        override fun buildModels(items: List<SettingsItem>) {
            items.forEach { item ->
                when (item) {
                    is SettingsItem.SettingsSummary -> {
                        add(
                            SettingSummaryModel_()
                                .id(item.id)
                                .settingsSummary(item)
                        )
                    }
                    is SettingsItem.SettingSlider -> {
                        add(
                            SettingSliderModel_()
                                .id(item.id)
                                .setting(item)
                                .apply {
                                    // onBind runs every time a holder is bound to this model, so
                                    // the setup below repeats on each bind.
                                    onBind { _, holder, _ ->
                                        (holder.dataBinding as CellSettingSliderBinding).let { binding ->
                                            val sliderView = binding.slider

                                            // Finishing waits for the value to stop moving. For
                                            // example, a change to 30 at 0 ms and to 31 at 20 ms
                                            // gives a check at 50 ms that sees 31, not 30, and
                                            // skips. The check at 70 ms sees 31 and finishes.
                                            sliderView.addOnChangeListener { _, value, _ ->
                                                item.updateValue(value)
                                                selectedSliderValue = value
                                                // Only finish once the value has stayed the same for 50 ms
                                                sliderView.postDelayed({
                                                    if (selectedSliderValue == value) {
                                                        sliderView.o()
                                                        viewModel.onSliderChangeFinished()
                                                    }
                                                }, 50)
                                            }
                                            // The raw progress is converted by the item.
                                            // modalityName must be non-null and must match a
                                            // JourneyMileModality constant, or the call throws
                                            // before reaching the view model.
                                            sliderView.setOnSliderValueChange { progress ->
                                                val modelValue = item.toModelValue(progress)
                                                val modalityName = JourneyMileModality.valueOf(item.modalityName!!)

                                                viewModel.onSliderValueChanged(modelValue, modalityName)
                                            }
                                            // Any stream already observed for this view is dropped
                                            // first, so a rebound or recycled slider keeps only
                                            // one touch observer. The owner is the fragment, not
                                            // the view lifecycle.
                                            observedTouchEvents.remove(sliderView)
                                                ?.removeObservers(this@MaximumTimeSettingsFragment)
                                            val touchEvents = sliderView.sliderTouchEvents()
                                            // The stream is stored under its view so that the next
                                            // bind or the unbind can find it and remove its
                                            // observers.
                                            observedTouchEvents[sliderView] = touchEvents
                                            touchEvents.observe(this@MaximumTimeSettingsFragment) {
                                                // Each touch event rebuilds the slider state from
                                                // the item and the slider's current state, then
                                                // applies it to the box beside the slider.
                                                val sliderState = item.createSliderState(sliderView)

                                                binding.sliderBox.setupSliderBox(sliderState)
                                            }
                                        }
                                    }
                                    // Unbinding removes this slider's touch observer, so a
                                    // recycled view no longer updates the box from the item it
                                    // showed before.
                                    onUnbind { _, holder ->
                                        (holder.dataBinding as CellSettingSliderBinding).let { binding ->
                                            val sliderView = binding.slider

                                            sliderView.o()
                                            observedTouchEvents.remove(sliderView)
                                                ?.removeObservers(this@MaximumTimeSettingsFragment)
                                        }
                                    }
                                }
                        )
                    }
                    else -> throw NotImplementedError("This model isn't implemented")
                }
            }
        }
    }
}
