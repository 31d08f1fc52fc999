/*
 * Location search that picks a point for the MiroVan screen. It hides the current-location option,
 * sends the chosen place back to the caller as a fragment result, and then navigates back.
 */
package nl.dralara.ui.features.locations

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import extensions.navigateBack
import app.android.util.setFragmentResult
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation

class MiroVanLocationSearchFragment : BaseLocationSearchFragment() {
  override val themeRes: Int = 2132017468
  override val titleRes: Int = 2132018628
  override val hintRes: Int = 2132018883
  private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, viewModelFactory).get(
          LocationSearchViewModel::class.java) }

  override val viewModel: LocationSearchViewModel
    get() = viewModelLazy.value

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.setShowCurrentLocation(false)
  }

  /**
   * The MiroVan entry has no effect on this screen.
   */
  override fun onMiroVanClick() {
    // Do nothing.
  }

  override fun onLocationSelected(location: ApiLocation?) {
    handleSearchResult(location) {
      val plannerLocation = location?.toPlannerLocation()
      // The result is set before navigating back, so the caller's listener receives it. A null
      // location is sent as a null value under the key.
      setFragmentResult(
              FragmentResult.RequestKey.MiroVanLocationSearchResult,
              bundleOf("MiroVanLocationSearchLocation" to plannerLocation))
      navigateBack()
    }
  }
}
