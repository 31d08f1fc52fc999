/*
 * Lists one disturbance's details in a recycler driven by an Epoxy controller. onViewReady picks
 * the data source from the navigation arguments: a non-blank disturbanceId is loaded through the
 * view model, and otherwise a disturbance object passed in the arguments is set directly. It then
 * wires swipe-to-refresh, retry and the controller, and observes the view model state. The items
 * of each non-null state go to the inner controller, which builds one model per item.
 */
package nl.dralara.disturbances.ui.disturbancedetail

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import databinding.DisturbanceDetailBinding
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.disturbances.DisturbanceModel
import nl.dralara.disturbances.HeaderModel
import nl.dralara.ui.util.DralaRaFragment
import screen.ScreenOptions

class DisturbanceDetailFragment : DralaRaFragment<DisturbanceDetailBinding>() {

  override var screenTitleRes: Int? = null

  override fun createScreenOptions(): ScreenOptions = ScreenOptions()

  /**
   * The default lazy is synchronized and keeps one controller for the life of the fragment
   * instance. The same controller is attached again each time a view is created.
   */
  private val controller by lazy {
    DisturbanceDetailEpoxyController()
  }

  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, viewModelFactory).get(DisturbanceDetailViewModel::class.java)
  }

  private val args by navArgs<DisturbanceDetailArgs>()

  override fun createBinding(inflater: LayoutInflater) =
      DisturbanceDetailBinding.inflate(inflater)

  override fun onViewReady(view: View, isRestored: Boolean) {
    val disturbanceDetailRecyclerView = binding.disturbanceDetailRecycler

    clearAdapterOnDestroyView(disturbanceDetailRecyclerView)

    val journeyReference = args.disturbanceId

    // The two conditions are exact opposites, so exactly one branch runs. For example, a
    // disturbanceId of "" or "  " counts as blank, so args.disturbance is used. If that is also
    // null, nothing is loaded and no screen is tracked.
    when {
      journeyReference.isNullOrBlank().not() -> {
        args.disturbanceId?.let { departureKey ->
          viewModel.loadDisturbance(departureKey)
          analyticsService.trackScreen(R.string.analytics_screen_disturbance_detail)
        }
      }
      journeyReference.isNullOrBlank() -> {
        args.disturbance?.let { disturbance ->
          viewModel.setDisturbance(disturbance)
          analyticsService.trackScreen(R.string.analytics_screen_disturbance_detail)
        }
      }
    }

    binding.apply {
      // Pull-to-refresh and the state layout's retry button both call refresh on the view model.
      swipeRefresh.setOnRefreshListener(viewModel::refresh)
      stateLayout.setOnRetryListener { viewModel.refresh() }
      toolbar.setNavigationOnClickListener { hideKeyboard() }
      disturbanceDetailRecycler.setController(controller)
    }
    observeState()
  }

  private fun showResults(journeyDetailViewState: DisturbanceDetailViewState) {
    controller.setData(journeyDetailViewState.items)
  }

  private fun observeState() {
    viewModel
        .state
        .observe(viewLifecycleOwner) { state ->
          if (state != null) {
            binding.stateLayout.render(state, ::showResults)
          }
        }
  }

  /**
   * Each item becomes a DisturbanceModel or a HeaderModel keyed by the item's own id. Epoxy uses
   * these ids to match models between builds, so ids should be unique within one list. A new
   * DisturbanceDetailItem subtype would be skipped until a branch is added here.
   */
  private inner class DisturbanceDetailEpoxyController : BaseEpoxyController<List<DisturbanceDetailItem>>() {
    override fun buildModels(data: List<DisturbanceDetailItem>) {
      data.forEach {
        when (it) {
          is DisturbanceDetailItem.Disturbance -> add(DisturbanceModel().apply {
              id(it.id)
                  .item(it)
          })
          is DisturbanceDetailItem.Header -> add(HeaderModel().apply {
              id(it.id)
                  .header(it)
          })
        }
      }
    }
  }
}
