/*
 * Shows the detail screen for one rental, identified by the rentalId, rentalType and title passed
 * as navigation arguments. onViewReady asks the view model to load that rental, then wires the
 * toolbar, the retry button and swipe-to-refresh, and attaches the epoxy controller to the
 * recycler view. Each non-null state from the view model goes to the error view together with
 * showRentalLocation, which passes the state's items to the controller so it can rebuild its rows.
 */
package nl.dralara.rental.ui.detail.rental

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import databinding.FragmentRentalDetailBinding
import java.lang.ref.WeakReference
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.commons.utils.extensions.navigateUp
import nl.dralara.commons.utils.extensions.setupRecyclerView
import nl.dralara.rental.ui.detail.rental_facility.RentalFacilityEpoxyController
import nl.dralara.ui.util.DralaRaFragment
import resource.ResourceService
import screen.RentalDetailState
import service.OpenStreetMapService
import service.trackingProperties

class QuaroDorFragment : DralaRaFragment<FragmentRentalDetailBinding>() {

    private val args: QuaroDorArgs by navArgs()

    @Inject
    lateinit var openStreetMapService: OpenStreetMapService

    @Inject
    lateinit var resourceService: ResourceService

    /**
     * Created lazily on first use in onViewReady, so both injected services must be set by then.
     * The controller gets the fragment only through a WeakReference, so its click handlers do
     * nothing once the fragment is gone.
     */
    private val epoxyController by lazy {
        RentalFacilityEpoxyController(WeakReference(this), openStreetMapService, resourceService)
    }

    /**
     * NONE skips locking, so this must only be read from the main thread.
     */
    private val viewModel: QuaroDorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(QuaroDorViewModel::class.java)
    }

    override val toolbarMenuRes: Int? = null

    override fun createBinding(inflater: LayoutInflater): FragmentRentalDetailBinding =
        FragmentRentalDetailBinding.inflate(inflater)

    override fun createState(): RentalDetailState = RentalDetailState()

    override fun onViewReady(view: View, recreated: Boolean) {
        // Runs on every onViewReady, whether or not the view was recreated.
        viewModel.load(args.rentalId, args.rentalType)
        view.announceForAccessibility(getString(R.string.rental_detail_fragment_accessible))
        trackScreen()

        binding.toolbar.title = args.title
        binding.toolbar.setNavigationOnClickListener {
            navigateUp()
        }
        binding.errorView.setOnRetryListener {
            viewModel.refresh()
        }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.rentalFacilityRecyclerview.setController(epoxyController)
        setupRecyclerView(binding.rentalFacilityRecyclerview)

        // Observing with the view's lifecycle stops updates when the view is destroyed; null
        // states are skipped.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.errorView.setResult(it, this::showRentalLocation)
            }
        }
    }

    /**
     * Setting data makes the controller run buildModels again with these items.
     */
    private fun showRentalLocation(state: QuaroDorViewState) {
        epoxyController.setData(state.items)
    }

    private fun trackScreen() {
        analyticsService.track(
            R.string.analytics_screen_rental_details,
            analyticsService.trackingProperties(args.rentalType)
        )
    }
}
