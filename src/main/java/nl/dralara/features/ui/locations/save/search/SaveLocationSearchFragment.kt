/*
 * Starts a location search for saving a location, pre-filled with the label from the navigation
 * arguments, and opens the save detail screen for a chosen normal location.
 */
package nl.dralara.features.ui.locations.save.search

import android.view.View
import androidx.navigation.fragment.navArgs
import textfield.setTextSafely
import savesearch.SaveSearchArgs
import nl.dralara.features.ui.locations.save.search.SaveSearchDirections
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import adapters.RouteViaAdapter

class SaveLocationSearchFragment : SaveSearchBaseFragment() {

  private val args: SaveSearchArgs by navArgs()

  override fun onLocationSelected(location: ApiLocation?) {
    if (location is ApiNormalLocation) {
      navigateWithTransition(SaveSearchDirections.toSaveDetail(location))
    }
  }

  override fun createPresenter() = RouteViaAdapter()

  override fun onViewCreated(view: View, savedInstanceState: Boolean) {
    // With no location argument the label is null, and both the input field and the search receive
    // null. Both run before super.onViewCreated.
    val label = args.location?.label

    setTextSafely(binding.locationSearchInput, label)
    searchViewModel.search(label)

    super.onViewCreated(view, savedInstanceState)
  }
}
