/*
 * Lets the user pick a via location for a planned journey and sends the updated options back
 * through a shared-element transition. Unlike the from/to picker it carries no journey part,
 * because the only field it changes is via.
 */
package nl.dralara.features.ui.locations.contacts

import android.view.View
import androidx.navigation.fragment.navArgs
import contactsnav.ViaArgs
import nl.dralara.features.ui.locations.contacts.ViaDirections
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import adapters.RouteViaAdapter

class ViaContactsFragment : LocationPickerFragment() {

  private val args: ViaArgs by navArgs()

  override fun onLocationSelected(location: ApiLocation?) {
    val selectedLocation = location?.toPlannerLocation()
    val updated = args.options.copy(via = selectedLocation)
    val action = ViaDirections.build(
      options = updated,
      transitionName = args.transitionName
    )
    navigateWithTransition(action, listOf(binding.sharedElementView to args.transitionName))
  }

  override fun onViewCreated(view: View, savedInstanceState: Boolean) {
    // The enter transition and view name are set only when the transition name is not blank, and
    // before super.onViewCreated runs.
    args.transitionName.takeIf { !it.isNullOrBlank() }?.let {
      setupSharedElementEnterTransition()
      binding.sharedElementView.transitionName = args.transitionName
    }
    super.onViewCreated(view, savedInstanceState)
  }

  override fun createPresenter() = RouteViaAdapter()
}
