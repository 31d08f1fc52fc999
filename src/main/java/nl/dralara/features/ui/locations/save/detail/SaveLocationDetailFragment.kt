/*
 * Shows the detail screen for a location being saved, and binds the location from the navigation
 * arguments to the presenter. Unlike the home edit variant, it binds no source label.
 */
package nl.dralara.features.ui.locations.save.detail

import android.view.View
import androidx.navigation.fragment.navArgs
import savedetail.SaveDetailArgs
import nl.dralara.features.ui.locations.save.detail.SaveDetailDirections
import nl.dralara.features.R
import adapters.RouteViaAdapter

class SaveLocationDetailFragment : SaveLocationBaseFragment() {

  private val args: SaveDetailArgs by navArgs()

  override fun onReset() {
    // Resetting navigates to the save detail destination with no arguments, rather than only
    // hiding the keyboard.
    navigateWithTransition(SaveDetailDirections.toSaveDetail())
  }

  override fun createPresenter() = RouteViaAdapter()

  override fun onViewCreated(view: View, savedInstanceState: Boolean) {
    binding.header.changeLocationButton.setOnClickListener { navigateWithTransition(SaveDetailDirections.toEditDetail(args.location)) }
    super.onViewCreated(view, savedInstanceState)

    val location = args.location

    if (location.isSaved) {
      binding.toolbar.inflateMenu(R.menu.location_save_menu)
      enableDelete()
    }

    presenter.bind(location)
  }
}
