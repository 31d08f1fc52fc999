/*
 * Starts a location search pre-filled with the label of the location being edited from home, and
 * moves on to its detail screen once a result is chosen.
 */
package nl.dralara.features.ui.locations.save.search

import android.view.View
import androidx.navigation.fragment.navArgs
import textfield.setTextSafely
import savesearch.HomeEditSearchArgs
import nl.dralara.features.ui.locations.save.search.HomeEditSearchDirections
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import adapters.RouteViaAdapter

class HomeEditSaveLocationSearchFragment : SaveSearchBaseFragment() {

  private val args: HomeEditSearchArgs by navArgs()

  override fun onLocationSelected(location: ApiLocation?) {
    // Only normal locations go on, and any other kind or null is ignored. The original location
    // argument travels along with the pick.
    if (location is ApiNormalLocation) {
      navigateWithTransition(HomeEditSearchDirections.toHomeEditDetail(location, args.location))
    }
  }

  override fun createPresenter() = RouteViaAdapter()

  override fun onViewCreated(view: View, savedInstanceState: Boolean) {
    val label = args.location?.label

    setTextSafely(binding.locationSearchInput, label)
    searchViewModel.search(label)

    super.onViewCreated(view, savedInstanceState)
  }
}
