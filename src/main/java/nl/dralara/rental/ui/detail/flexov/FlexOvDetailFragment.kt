/*
 * Shows the details of one rental facility taken from its navigation arguments. The facility id is
 * loaded into the view model, and the title goes to the toolbar and to an accessibility
 * announcement. Each non-null state from the view model passes through the content-state view, and
 * a finished state's models are given to the Epoxy controller that feeds the recycler view.
 * Pull-to-refresh asks the view model to reload.
 */
package nl.dralara.rental.ui.detail.flexov

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import gl.OpenStreetMapService
import java.lang.ref.WeakReference
import javax.inject.Inject
import databinding.FlexOvDetailBinding
import nl.dralara.R
import nl.dralara.commons.utils.extensions.navigateUp
import nl.dralara.commons.utils.extensions.setupRecyclerView
import nl.dralara.rental.ui.detail.rental_facility.RentalFacilityEpoxyController
import nl.dralara.ui.util.DralaRaFragment
import ok.ScreenTracker
import tk.FlexOvDetailFragmentArgs
import tk.FlexOvDetailViewModel
import tk.FlexOvViewState
import ui.ResourceService

internal class FlexOvDetailFragment : DralaRaFragment<FlexOvDetailBinding>() {
    @Inject lateinit var openStreetMapService: OpenStreetMapService
    @Inject lateinit var resourceService: ResourceService

    override val screenNameResId: Int = R.string.analytics_screen_flex_ov_details

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[
            FlexOvDetailViewModel::class.java]
    }

    /**
     * Created on first access, when it is bound to the recycler view in onViewReady; it holds this
     * fragment only through a weak reference, so it does not keep the fragment alive.
     */
    private val controller by lazy {
        RentalFacilityEpoxyController(WeakReference(this), openStreetMapService, resourceService)
    }

    private val args: FlexOvDetailFragmentArgs by navArgs()

    override fun onViewReady(view: View, isRestored: Boolean) {
        // Runs on every view creation, including after restoration, with the same facility id.
        viewModel.load(args.facilityId)

        view.announceForAccessibility(getString(R.string.flex_ov_detail_fragment_accessible, args.title))

        binding.flexOvToolbar.title = args.title
        binding.flexOvToolbar.setNavigationOnClickListener { navigateUp() }

        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        binding.rentalFacilityRecyclerview.setController(controller)
        setupRecyclerView(binding.rentalFacilityRecyclerview)

        viewModel.state.observe(viewLifecycleOwner) { result ->
            result?.let {
                // Only a success handler is passed here; no loading listener is given.
                binding.contentState.setResult(result, ::showFlexOvDetails)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): FlexOvDetailBinding {
        return FlexOvDetailBinding.inflate(inflater)
    }

    override fun createScreenTracker(): ScreenTracker = ScreenTracker()

    // region PRIVATE
    private fun showFlexOvDetails(state: FlexOvViewState) {
        controller.setData(state.models)
    }
    // endregion
}
