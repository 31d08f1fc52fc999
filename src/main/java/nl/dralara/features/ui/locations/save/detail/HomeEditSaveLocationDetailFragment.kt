/*
 * Shows the detail screen for a location being saved from the home editing flow, and binds the
 * location together with its source label to the presenter.
 */
package nl.dralara.features.ui.locations.save.detail

import android.view.View
import androidx.navigation.fragment.navArgs
import savedetail.HomeEditDetailArgs
import nl.dralara.features.ui.locations.save.detail.HomeEditDetailDirections
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.features.R
import adapters.RouteViaAdapter

class HomeEditSaveLocationDetailFragment : SaveLocationBaseFragment() {

  private val args: HomeEditDetailArgs by navArgs()

  override fun onReset() {
    hideKeyboard()
  }

  override fun createPresenter() = RouteViaAdapter()

  override fun onViewCreated(view: View, savedInstanceState: Boolean) {
    // This listener is set before super.onViewCreated, and it navigates with the current location
    // argument.
    binding.header.changeLocationButton.setOnClickListener { navigateWithTransition(HomeEditDetailDirections.toHomeEditDetail(args.location)) }
    super.onViewCreated(view, savedInstanceState)

    val location = args.location

    // Only a location that is already saved gets the save menu and the delete option.
    if (location.isSaved) {
      binding.toolbar.inflateMenu(R.menu.location_save_menu)
      enableDelete()
    }

    presenter.bind(location, args.sourceLabel)
  }
}
