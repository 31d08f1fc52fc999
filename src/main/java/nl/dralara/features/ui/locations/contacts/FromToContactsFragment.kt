/*
 * Lets the user pick a location for the start or end of a journey and hands it back to the
 * planner. The journey part in the navigation arguments decides which field of the copied options
 * gets the pick. The updated options, the same part and the transition name then travel back
 * through a shared-element transition.
 */
package nl.dralara.features.ui.locations.contacts

import android.view.View
import androidx.navigation.fragment.navArgs
import contactsnav.FromToArgs
import nl.dralara.features.ui.locations.contacts.FromToDirections
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import adapters.RouteViaAdapter

class FromToContactsFragment : LocationPickerFragment() {

  private val args: FromToArgs by navArgs()

  override fun onLocationSelected(location: ApiLocation?) {
    val selectedLocation = location?.toPlannerLocation()
    // A null location clears the chosen field, and Unspecified passes the options through
    // unchanged.
    val updatedOptions = when (args.part) {
      JourneyPart.From -> args.options.copy(from = selectedLocation)
      JourneyPart.To -> args.options.copy(to = selectedLocation)
      JourneyPart.Unspecified -> args.options
    }
    val action = FromToDirections.build(
      options = updatedOptions,
      part = args.part,
      transitionName = args.transitionName
    )
    navigateWithTransition(action, listOf(binding.sharedElementView to args.transitionName))
  }

  override fun onViewCreated(view: View, savedInstanceState: Boolean) {
    args.transitionName.takeIf { !it.isNullOrBlank() }?.let {
      setupSharedElementEnterTransition()
      binding.sharedElementView.transitionName = args.transitionName
    }
    super.onViewCreated(view, savedInstanceState)
  }

  override fun createPresenter() = RouteViaAdapter()
}
