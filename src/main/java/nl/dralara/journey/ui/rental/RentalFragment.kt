/*
 * Shows the details of one rental. It asks RentalViewModel to load the rental named by the
 * navigation arguments, then renders each state it emits through RentalFacilityEpoxyController
 * into a recycler view. Pull-to-refresh asks the view model to refresh, and the new state arrives
 * through the same observer. The toolbar shows the rental name from the arguments, and its back
 * button hides the keyboard before handing off to the activity's back dispatcher.
 */
package nl.dralara.journey.ui.rental

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import java.lang.ref.WeakReference
import databinding.RentalBinding
import le.RentalPresenter
import nl.dralara.R
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.journey.ui.rental_facility.RentalFacilityEpoxyController
import nl.dralara.services.OpenStreetMapService
import nl.dralara.ui.util.DralaRaFragment
import qe.RentalFragmentArgs
import qe.RentalViewModel
import qe.RentalViewState
import zc.ResourceService

class RentalFragment : DralaRaFragment<RentalBinding>() {
    lateinit var resourceService: ResourceService

    lateinit var openStreetMapService: OpenStreetMapService

    private var menuId: Int? = null

    /**
     * The lazy is unsynchronised because it is only reached from lifecycle callbacks on the main
     * thread; the view model is created through the inherited viewModelFactory and scoped to this
     * fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(RentalViewModel::class.java)
    }
    /**
     * Throws IllegalStateException on first access if the fragment was created without arguments.
     */
    private val args by NavArgsLazy(RentalFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Built on first use, so resourceService and openStreetMapService must be assigned before
     * then. The fragment is held weakly, so click handlers do nothing once it is gone.
     */
    private val epoxyController by lazy {
        RentalFacilityEpoxyController(WeakReference(this), openStreetMapService, resourceService)
    }

    override val screenNameResId: Int?
        get() = menuId

    override fun onViewReady(view: View, isRestored: Boolean) {
        viewModel.load(args.rentalId, args.brand)
        view.announceForAccessibility(getString(R.string.rental_fragment_accessible))
        trackScreenView()
        with(binding) {
            toolbar.title = args.rentalName
            toolbar.setNavigationOnClickListener {
                hideKeyboard()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            swipeRefresh.setOnRefreshListener { viewModel.refresh() }
            rentalFacilityRecyclerview.setController(epoxyController)
            this@RentalFragment.clearAdapterOnDestroyView(rentalFacilityRecyclerview)
            // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
            // does not stack observers; null states are skipped.
            viewModel.state.observe(viewLifecycleOwner) { state ->
                state?.also {
                    stateView.bind(it, ::showRentalLocation)
                }
            }
        }
    }

    private fun trackScreenView() {
        analyticsService.trackScreen(
            requireActivity(),
            getString(R.string.analytics_screen_rental_details),
            analyticsService.screenParams(args.brand)
        )
    }

    private fun showRentalLocation(viewState: RentalViewState) {
        epoxyController.setData(viewState.items)
    }

    override fun createBinding(inflater: LayoutInflater) =
        RentalBinding.inflate(inflater)

    override fun createPresenter() = RentalPresenter()
}
