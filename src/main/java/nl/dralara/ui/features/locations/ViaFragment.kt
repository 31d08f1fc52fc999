/*
 * Location search for the via stop of a journey. The input is prefilled from the navigation
 * argument and can be filled from contacts or the MiroVan screen. Contact and MiroVan results only
 * put a label into the input and run the search again. Only a picked search result ends the
 * screen: it sends a ViaResult fragment result and then navigates back.
 */
package nl.dralara.ui.features.locations

import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import extensions.navigateBack
import app.android.util.setFragmentResult
import app.android.util.setFragmentResultListener
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.getSearchResultPlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.features.locations.mirovan.MapSelectLocation
import sources.LocationSource

class ViaFragment : BaseLocationSearchFragment() {
  override val themeRes: Int = 2132017441
  override val titleRes: Int = 2132018628
  override val hintRes: Int = 2132018627
  private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, viewModelFactory).get(
          LocationSearchViewModel::class.java) }
  private val viaViewModelLazy = NavArgsLazy(ViaFragmentArgs::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
  }
  private val viaViewModel: ViaFragmentArgs
    get() = viaViewModelLazy.value

  override val viewModel: LocationSearchViewModel
    get() = viewModelLazy.value

  override val contactSelector: (ApiContactLocation) -> Unit = ::selectContact

  override fun setupView(view: View, initialState: Boolean) {
    super.setupView(view, initialState)
    // The prefill happens after super.setupView and only in the initial state. A null argument
    // gives a null label, which goes unchanged to both the input and the search.
    if (initialState) viaViewModel.location.let { location ->
      // The current location is shown as an empty input.
      val label = location?.let { if (it is PlannerLocation.Current) "" else it.label }
      setSearchInput(label)
      viewModel.onSearchInput(label)
    }
    // This runs on every setupView call, after the prefill.
    registerContactsListener()
  }

  override fun onMiroVanClick() {
    navigate(
        ViaFragmentDirections.actionToMiroVan())
  }

  private fun registerContactsListener() {
    setFragmentResultListener(FragmentResult.RequestKey.ContactsSearchResult) { _, bundle ->
      bundle.getSearchResultPlannerLocation().label.let {
        setSearchInput(it)
        viewModel.onSearchInput(it)
      }
    }
  }

  /**
   * Picking a contact opens the contacts screen through handleSearchResult instead of using the
   * contact directly.
   */
  private fun selectContact(contactSearchResult: ApiContactLocation) {
    handleSearchResult(contactSearchResult) {
      navigate(
          ViaFragmentDirections.actionToContacts())
    }
  }

  override fun onLocationSelected(location: ApiLocation?) {
    handleSearchResult(location) {
      // Non-null picks are stored in the location library before the result is sent.
      location?.let { locationLibraryService.addLocation(
          LocationSource.Planner, it) }

      setFragmentResult(
              FragmentResult.RequestKey.ViaResult,
              bundleOf("ViaLocation" to location?.toPlannerLocation()))
      navigateBack()
    }
  }

  override fun listenForMiroVanResult() {
    setFragmentResultListener(FragmentResult.RequestKey.MiroVanLocationResult) { _, bundle ->
      bundle.run {
        // API 33 and up use the typed getParcelable, and older versions use the deprecated one.
        // When the parcel is missing the value is null and the result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
          getParcelable("MiroVanLocation", MapSelectLocation::class.java)
        else @Suppress("DEPRECATION") getParcelable<MapSelectLocation>("MiroVanLocation")
      }?.let { miroVanLocation ->
        setSearchInput(miroVanLocation.location.label)
        viewModel.onSearchInput(miroVanLocation.location.label)
      }
    }
  }
}
