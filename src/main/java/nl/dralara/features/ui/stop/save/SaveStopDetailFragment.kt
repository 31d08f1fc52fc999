/*
 * Shows a stop's detail through StopDetailBaseFragment from the location navigation argument, and
 * when finished it navigates on with actionDone.
 */
package nl.dralara.features.ui.stop.save

import android.view.View
import androidx.navigation.fragment.navArgs
import nl.dralara.features.ui.stop.save.SaveStopDetailDirections
import nav.SaveStopDetailViewModel
import nl.dralara.features.R
import viewholder.FragmentViewHolder

class SaveStopDetailFragment : StopDetailBaseFragment() {
    private val argsLazy = navArgs<SaveStopDetailViewModel>()
    private val args get() = argsLazy.value

    override fun onFinished() {
        navigateTo(SaveStopDetailDirections.actionDone())
    }

    override fun createHolder(): FragmentViewHolder {
        return FragmentViewHolder()
    }

    /**
     * Tapping the map opens it for the argument location. Only a saved location gets the save
     * menu, and only the location itself is passed to the view model.
     */
    override fun setupView(view: View, isRecreated: Boolean) {
        binding.mapViewLayout.mapView.setOnClickListener {
            navigateTo(SaveStopDetailDirections.actionShowMap(args.location))
        }
        super.setupView(view, isRecreated)
        val savedLocation = args.location
        if (savedLocation.isSaved) {
            binding.toolbar.inflateMenu(R.menu.location_save_menu)
            setupSaveMenu()
        }
        viewModel.setLocation(savedLocation)
    }
}
