/*
 * Shows a stop's details: a title, departures grouped into one tab per modality, and a list of
 * nearby locations. onViewReady registers the state observer and the refresh, retry and tab
 * listeners before calling load with the navigation arguments. Each success state goes through
 * showSuccess to updateTabs and showNearbyLocations. Each tab's tag holds its map entry, so the
 * selected tab's entry supplies the departures shown in resultView.
 */
package nl.dralara.stops.ui.details

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import viewstate.PlannerMapViewState
import com.google.android.material.tabs.TabLayout
import databinding.FragmentStopDetailsBinding
import databinding.ItemStopNearbyLocationBinding
import errors.ErrorFormatter
import javax.inject.Inject
import stopdetails.Departure
import stopdetails.StopDetailsFragmentArgs
import stopdetails.StopDetailsViewModel
import stopdetails.StopDetailsViewState
import factory.StopDetailsFactory
import nl.dralara.R
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.domain.ModalityPart
import nl.dralara.services.api.model.ApiNearbyLocation
import nl.dralara.ui.util.DralaRaFragment

class StopDetailsFragment : DralaRaFragment<FragmentStopDetailsBinding>() {
    @Inject lateinit var viewModelFactory2: StopDetailsFactory

    override fun getErrorFormatter() = ErrorFormatter()

    override val screenNameResId = R.string.analytics_screen_stop_detail

    /**
     * LazyThreadSafetyMode.NONE adds no locking; the view model is fetched from the provider on
     * first use and reused after that.
     */
    private val viewModel: StopDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[StopDetailsViewModel::class.java]
    }

    private val navArgs: StopDetailsFragmentArgs by navArgs()

    override fun createBinding(inflater: LayoutInflater) = FragmentStopDetailsBinding.inflate(inflater)

    override fun onViewReady(view: View, isRestored: Boolean) {
        view.announceForAccessibility(getString(R.string.stop_detail_fragment_accessible))

        // A null state is skipped, so the views keep what they last showed.
        viewModel.state.observe(viewLifecycleOwner) {
            it?.observeViewState()
        }

        binding.toolbar.setNavigationOnClickListener(::onNavigateUpClick)
        // The retry button and swipe-to-refresh both reload through the same refresh call.
        binding.stateView.setOnRetryListener(viewModel::refresh)
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.modalityTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab whose tag is not an entry is ignored, so resultView keeps its previous
                // list.
                val entry = tab.tabEntry() ?: return
                binding.resultView.setResult(entry.value)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        // This runs last so the observer and listeners are in place before any state arrives.
        viewModel.load(navArgs)
    }

    private fun PlannerMapViewState<StopDetailsViewState>.observeViewState() {
        // The state and showSuccess are handed to stateView, with showSuccess as the callback for
        // the success case.
        binding.stateView.observe(this, this@StopDetailsFragment::showSuccess)
    }

    private fun onNavigateUpClick(view: View) {
        hideKeyboard()
        findNavController().navigateUp()
    }

    /**
     * The generic cast is unchecked: only a non-entry tag gives null, and the key and value types
     * are not verified.
     */
    private fun TabLayout.Tab.tabEntry() =
        tag as? Map.Entry<ModalityPart, List<Departure>>

    private fun updateTabs(departures: Map<ModalityPart, List<Departure>>) {
        // When there are no departures, the tabs are removed and the list is cleared, so no stale
        // modality stays visible.
        if (departures.isEmpty()) {
            binding.modalityTabs.removeAllTabs()
            binding.resultView.setResult(emptyList())
            return
        }

        // The selection is saved before any tabs change. If no tab is selected, or its tag has no
        // entry, the first modality in the new map is used.
        val selectedModality = binding.modalityTabs
            .getTabAt(binding.modalityTabs.selectedTabPosition)
            ?.tabEntry()
            ?.key
            ?: departures.keys.first()

        // Drop tabs whose modality is no longer present
        for (index in binding.modalityTabs.tabCount - 1 downTo 0) {
            // Tabs are walked from the end so that removing one does not shift the indices still
            // to be visited.
            val tab = binding.modalityTabs.getTabAt(index)
            val key = tab?.tabEntry()?.key
            if (key == null || !departures.containsKey(key)) {
                binding.modalityTabs.removeTabAt(index)
            }
        }

        // Reuse a tab at the same position when its modality matches, otherwise insert a new one
        departures.entries.forEachIndexed { index, entry ->
            val existingTab = binding.modalityTabs.getTabAt(index)
            val existingKey = existingTab?.tabEntry()?.key
            // Example: tabs [Bus, Tram] with departures {Bus, Metro}. Tram is removed, leaving
            // [Bus]. At index 0, Bus matches and is retagged. At index 1 there is no tab, so Metro
            // is inserted, giving [Bus, Metro].
            if (existingKey != entry.key) {
                binding.modalityTabs.addTab(
                    binding.modalityTabs.newTab()
                        .setText(getString(entry.key.label))
                        .setTag(entry),
                    index
                )
            } else {
                // Retagging swaps in the fresh departure list while the tab itself stays in place.
                existingTab?.tag = entry
            }
        }

        // Restoring is posted to run after this pass, once the tab changes have been applied.
        binding.modalityTabs.post {
            restoreSelectedTab(selectedModality)
        }
    }

    private fun restoreSelectedTab(selectedModality: ModalityPart) {
        // By the time the posted call runs, the fragment may be detached, so it stops here.
        if (!isAdded) return

        for (index in binding.modalityTabs.tabCount - 1 downTo 0) {
            val tab = binding.modalityTabs.getTabAt(index) ?: continue
            val tabKey = tab.tabEntry()?.key ?: continue
            if (tabKey != selectedModality) continue

            // Selecting an already selected tab does not fire onTabSelected, so the fresh list is
            // set directly. Otherwise select() triggers the listener, which sets it.
            if (tab.isSelected) {
                binding.resultView.setResult(tab.tabEntry()!!.value)
            } else {
                tab.select()
            }
        }
    }

    private fun showNearbyLocations(nearbyLocations: List<ApiNearbyLocation>) {
        val inflater = LayoutInflater.from(context)

        // Old rows are cleared first so repeated states don't stack up; an empty list leaves the
        // container empty.
        binding.nearbyLocations.removeAllViews()

        nearbyLocations.forEach {
            val itemBinding = ItemStopNearbyLocationBinding.inflate(inflater).apply {
                stopNearbyLocationLabel.text = it.label
                stopNearbyLocationDistance.text = it.distance
                stopNearbyLocationIcon.setImageResource(R.drawable.ic_poi_dark)
            }
            binding.nearbyLocations.addView(itemBinding.root)
        }
    }

    private fun showSuccess(state: StopDetailsViewState) {
        binding.header.title.text = state.title
        updateTabs(state.departures)
        showNearbyLocations(state.nearbyLocations)
    }
}
