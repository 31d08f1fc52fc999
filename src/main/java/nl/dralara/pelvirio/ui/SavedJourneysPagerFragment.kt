/*
 * Shows saved journeys in a two-tab pager, one tab for future journeys and one for past ones, with
 * each tab title carrying its item count, plus a contextual action mode for selecting and deleting
 * journeys. The view model holds the state: every selection state it emits updates the tab counts
 * and starts, retitles or finishes the action mode. Item taps go through selectJourney, and the
 * view model's callback hands back the journey type that chooses between opening details and
 * planning again. Swipe, the toolbar refresh item and the dataChanged signal all end in
 * viewModel.refresh().
 */
package nl.dralara.pelvirio.ui

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import databinding.SavedJourneysPagerFragmentBinding
import extensions.enableSwipeRefresh
import extensions.offerDelete
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.commons.utils.extensions.runOnDestroyView
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.TargetDateTime
import nl.dralara.pelvirio.R
import nl.dralara.ui.models.JourneyIds
import nl.dralara.ui.features.journey.detail.JourneySource
import nl.dralara.ui.util.DralaRaFragment
import tracking.SavedJourneysPagerFragmentTracker

class SavedJourneysPagerFragment : DralaRaFragment<SavedJourneysPagerFragmentBinding>() {

    /**
     * Holds the running action mode only while the selection state says it is selecting; reusing
     * it across emissions keeps a second mode from being started.
     */
    private var actionMode: ActionMode? = null
    /**
     * Creates the view model on the first read of viewModel; NONE means the lazy has no locking,
     * so it is only correct when read from one thread.
     */
    private val viewModelHolder = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(SavedJourneysViewModel::class.java)
    }
    /**
     * Caches the count for each tab so that buildTabTitle, which the adapter's getPageTitle also
     * calls, always sees the latest numbers; both start at 0.
     */
    private val tabCounts = mutableMapOf(
        SavedJourneyType.Future to 0,
        SavedJourneyType.Past to 0
    )

    override fun createBinding(inflater: LayoutInflater) = SavedJourneysPagerFragmentBinding.inflate(inflater)

    override fun createTracker() = SavedJourneysPagerFragmentTracker()

    val viewModel: SavedJourneysViewModel
        get() = viewModelHolder.value

    // Connections
    override val screenNameResId: Int? = null

    fun selectJourney(item: SavedJourney, savedJourneyType: SavedJourneyType, selected: Boolean) {
        viewModel.select(item, selected, savedJourneyType) {
            when (it) {
                SavedJourneyType.Future -> openJourneyDetails(item)
                SavedJourneyType.Past -> planJourneyAgain(item)
            }
        }
    }

    // Lifecycle

    override fun onViewReady(view: View, isRestored: Boolean) {
        setupToolbar()
        // Finishing the mode makes it call onDestroyActionMode, which clears the selection in the
        // view model, so no selection outlives the view.
        runOnDestroyView { actionMode?.finish(); actionMode = null }

        binding.savedJourneyPager.adapter = SavedJourneysPagerAdapter(childFragmentManager)
        // Runs after the adapter is set, so the tabs are built from the adapter's page titles in
        // enum order.
        binding.tabLayout.setupWithViewPager(binding.savedJourneyPager)
        // The callback receives the page index, which maps to a journey type by its position in
        // values(), the same order the adapter uses.
        binding.savedJourneyPager.enableSwipeRefresh(binding.swipeRefresh) {
            tracker.trackTab(
                requireActivity(),
                when (SavedJourneyType.values()[it]) {
                    SavedJourneyType.Past -> nl.dralara.R.string.analytics_pelvirio_past
                    SavedJourneyType.Future -> nl.dralara.R.string.analytics_pelvirio_future
                }
            )
        }
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        viewModel.selectionState.observe(viewLifecycleOwner, { state ->
            state?.let { selectionState ->
                binding.journeyList.bind(selectionState) { state ->
                    // Only saved journeys count towards the past tab, other list items are skipped
                    setTabCount(state.pastJourneys().filterIsInstance<SavedJourney>().size, SavedJourneyType.Past)
                    setTabCount(state.futureJourneys().size, SavedJourneyType.Future)

                    if (state.isSelecting()) {
                        // The elvis keeps an existing mode; if hostActivity is null, no mode is
                        // started and actionMode stays null, so the updates below are skipped.
                        actionMode = actionMode ?: (hostActivity as AppCompatActivity?)?.startSupportActionMode(actionModeCallback)

                        // For example, 3 selected journeys enable Delete and set the formatted
                        // title with 3; 0 leaves Delete disabled.
                        val selectionCount = state.selectedCount()
                        actionMode?.menu
                            ?.findItem(R.id.saved_journey_delete)
                            ?.isEnabled = selectionCount != 0
                        actionMode?.title = requireContext().getString(nl.dralara.R.string.saved_journey_selected, selectionCount)
                    } else {
                        actionMode?.finish()
                        actionMode = null
                    }
                }
            }
        })

        // Reloads whenever the view model reports changed data, but only while the view lifecycle
        // is active.
        viewModel.dataChanged.observeWithViewLifecycle { viewModel.refresh() }
    }

    /*
     * Layout
     */

    private fun buildTabTitle(savedJourneyType: SavedJourneyType) =
        requireContext().getString(
            savedJourneyType.title,
            tabCounts[savedJourneyType] ?: 0
        )

    private fun setTabCount(count: Int, savedJourneyType: SavedJourneyType) {
        tabCounts[savedJourneyType] = count

        // The tab position is the enum position, matching the adapter's page order; getTabAt
        // returns null before the tabs exist, and then the title update is skipped.
        val tabIndex = SavedJourneyType.values().indexOf(savedJourneyType)
        binding.tabLayout.getTabAt(tabIndex)?.text =
            buildTabTitle(savedJourneyType)
    }

    // Toolbar

    private fun setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.pelvirio_menu)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        binding.toolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
    }

    private fun onNavigationClick(view: View) {
        hideKeyboard()
    }

    private fun onMenuItemClick(item: MenuItem) =
        when (item.itemId) {
            R.id.saved_journey_edit -> { viewModel.edit(); true }
            R.id.saved_journey_refresh -> { viewModel.refresh(); true }
            else -> false
        }

    // Updates

    private fun onRefresh() {
        viewModel.refresh()
    }

    // Action mode

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            val inflater = mode.menuInflater
            inflater.inflate(R.menu.pelvirio_menu_actionmode, menu)
            return true
        }

        // Returning false reports that the menu was left unchanged.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) =
            when (item.itemId) {
                R.id.saved_journey_delete -> {
                    // Deletion waits for the confirmation from offerDelete; finishing the mode
                    // afterwards then clears the selection through onDestroyActionMode.
                    requireActivity().offerDelete(nl.dralara.R.string.delete_journeys_title) {
                        viewModel.deleteSelected()
                        mode.finish()
                    }; true
                }
                else -> false
            }

        // Runs however the mode closes, including the close button, after a delete, and at view
        // destruction.
        override fun onDestroyActionMode(mode: ActionMode) { viewModel.clearSelection() }
    }

    // Journeys actions
    private fun openJourneyDetails(journey: SavedJourney) =
        navigateWithTransition(
            JourneyDirections.forJourney(
                JourneyIds(listOf(journey.id)),
                journey.options,
                JourneySource.Saved,
                journey.id,
                false
            )
        )

    private fun planJourneyAgain(journey: SavedJourney) {
        // Keeps all stored planner options but replaces the target time with a default
        // TargetDateTime, so the old journey's time is not used again.
        val plannerOptions = journey.options.copy(targetDateTime = TargetDateTime())
        navigateWithTransition(
            JourneyDirections.forPlan(PlannerInfo(plannerOptions, PlanOrigin.Plan))
        )
    }

    // Pager adapter

    private inner class SavedJourneysPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * There is one page per enum constant, and positions follow values() order everywhere in
         * this class.
         */
        override fun getCount() = SavedJourneyType.values().size
        override fun getPageTitle(position: Int) = buildTabTitle(SavedJourneyType.values()[position])

        /**
         * The pager calls this only when no fragment exists yet for the position; with
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
         */
        override fun getItem(position: Int): SavedJourneysFragment {
            val args = SavedJourneysFragmentArgs(SavedJourneyType.values()[position])
            return SavedJourneysFragment.newInstance(args)
        }
    }
}
