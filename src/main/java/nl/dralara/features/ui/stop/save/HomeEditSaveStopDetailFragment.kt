/*
 * Shows a stop's detail through StopDetailBaseFragment, using the location and currentLocation
 * navigation arguments, and only hides the keyboard when finished.
 */
package nl.dralara.features.ui.stop.save

import android.view.View
import androidx.navigation.fragment.navArgs
import nl.dralara.features.ui.stop.save.HomeEditSaveStopDetailDirections
import nav.HomeEditSaveStopDetailViewModel
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.features.R
import viewholder.FragmentViewHolder

class HomeEditSaveStopDetailFragment : StopDetailBaseFragment() {
    private val argsLazy = navArgs<HomeEditSaveStopDetailViewModel>()
    private val args get() = argsLazy.value

    override fun onFinished() {
        hideKeyboard()
    }

    override fun createHolder(): FragmentViewHolder {
        return FragmentViewHolder()
    }

    /**
     * The map click listener is set before super.setupView. The save menu is added only for a
     * location that is already saved, and the view model receives both the stop and the
     * currentLocation argument.
     */
    override fun setupView(view: View, isRecreated: Boolean) {
        binding.mapViewLayout.mapView.setOnClickListener {
            navigateTo(HomeEditSaveStopDetailDirections.actionShowMap(args.location))
        }
        super.setupView(view, isRecreated)
        val savedLocation = args.location
        if (savedLocation.isSaved) {
            binding.toolbar.inflateMenu(R.menu.location_save_menu)
            setupSaveMenu()
        }
        viewModel.setLocation(savedLocation, args.currentLocation)
    }
}
