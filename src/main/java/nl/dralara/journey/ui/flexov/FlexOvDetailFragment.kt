/*
 * Shows the detail screen for one flex OV item. On each onViewReady it asks the view model to load
 * the id from the navigation arguments, sets the toolbar title and an accessibility announcement
 * from the passed name, and connects swipe-to-refresh to the view model's refresh. The view
 * model's viewState is observed for the view's lifetime. Each non-null state is handed to the
 * state view's bind together with showFlexOvDetails, which pushes the state's data into the rental
 * facility Epoxy controller that backs the recycler view.
 */
package nl.dralara.journey.ui.flexov

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import databinding.FragmentFlexOvDetailBinding
import delegate.FragmentDelegate
import flexov.FlexOvDetailFragmentArgs
import flexov.FlexOvViewModel
import flexov.FlexOvViewState
import nl.dralara.R
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.journey.ui.rental_facility.RentalFacilityEpoxyController
import nl.dralara.services.OpenStreetMapService
import nl.dralara.ui.util.DralaRaFragment
import java.lang.ref.WeakReference
import javax.inject.Inject
import platform.ResourceService

class FlexOvDetailFragment : DralaRaFragment<FragmentFlexOvDetailBinding>() {
    override val screenNameResId: Int = R.string.analytics_screen_flex_ov_details

    @Inject
    lateinit var openStreetMapService: OpenStreetMapService

    @Inject
    lateinit var resourceService: ResourceService

    /**
     * Created without locking, so the first read must happen on one thread; here that is the main
     * thread in onViewReady.
     */
    private val flexOvViewModel: FlexOvViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[FlexOvViewModel::class.java]
    }

    /**
     * Built once per fragment instance rather than per view, and holds the fragment only through a
     * WeakReference, so the controller does not keep the fragment alive.
     */
    private val rentalFacilityController: RentalFacilityEpoxyController by lazy {
        RentalFacilityEpoxyController(WeakReference(this), openStreetMapService, resourceService)
    }

    private val navArgs by navArgs<FlexOvDetailFragmentArgs>()

    override fun createBinding(inflater: LayoutInflater): FragmentFlexOvDetailBinding {
        return FragmentFlexOvDetailBinding.inflate(inflater)
    }

    override fun createDelegate(): FragmentDelegate = FragmentDelegate()

    override fun onViewReady(view: View, firstLoad: Boolean) {
        // Runs on every onViewReady; firstLoad is not checked, so a recreated view triggers load
        // again.
        flexOvViewModel.load(navArgs.id)

        view.announceForAccessibility(getString(R.string.flex_ov_detail_fragment_accessible, navArgs.name))

        binding.toolbar.apply {
            setTitle(navArgs.name)
            setNavigationOnClickListener { hideKeyboard() }
        }

        binding.swipeRefresh.setOnRefreshListener {
            flexOvViewModel.refresh()
        }

        binding.rentalFacilityRecyclerview.apply {
            setController(rentalFacilityController)
            clearAdapterOnDestroyView(this)
        }

        // Null states are skipped, which leaves whatever the state view last showed.
        flexOvViewModel.viewState.observe(viewLifecycleOwner) { journey ->
            if (journey != null) {
                binding.stateView.bind(journey, ::showFlexOvDetails)
            }
        }
    }

    private fun showFlexOvDetails(viewState: FlexOvViewState) {
        rentalFacilityController.setData(viewState.data)
    }
}
