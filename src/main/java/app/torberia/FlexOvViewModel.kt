/*
 * Loads rental details for a chosen location, provider and modality type, and turns the response
 * into display state for the detail screen. requestDetails stores a request in state. loadJob is
 * derived from state, running the repository fetch for each request in viewModelScope and exposing
 * the mapped FlexOvViewState wrapped in a Result. refresh puts the current request back into state
 * so the same load runs again. Titles and link prompts are formatted through resourceService, so
 * the view state carries ready-to-show strings.
 */
package app.torberia

import app.android.util.switchMapLatest
import app.journey.RentalRepository
import app.platform.ResourceService
import app.quarodor.OpeningHour
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import nl.dralara.R
import nl.dralara.domain.EmailMessage
import nl.dralara.domain.ExternalLinkData
import nl.dralara.domain.ExternalLinkEmailData
import nl.dralara.domain.ExternalLinkPhoneData
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiRentalFacilityDetailsFlex

class FlexOvViewModel(
    private val rentalService: RentalRepository,
    private val resourceService: ResourceService,
) : ViewModel() {

  /**
   * Holds the latest request and is the only input of loadJob, so every assignment to it gives
   * loadJob a value to act on.
   */
  private val state = MutableLiveData<FlexOvDetailData>()

  val loadJob: LiveData<Result<FlexOvViewState>> = state.switchMapLatest(viewModelScope) {
    rentalService.fetchRentalDetailsAt(it.location, it.provider, it.modalityType).toViewState()
  }

  /**
   * Maps the API model onto FlexOvViewState by position, so the argument order must follow that
   * constructor; for example, assetConditions fills the conditions field. Optional sections stay
   * null when the API omits them.
   */
  private fun ApiRentalFacilityDetailsFlex.toViewState(): FlexOvViewState {
    val sharedTaxi: String
    val sharedConditions: String?
    if (this.shared) {
      sharedTaxi = resourceService.formatString(R.string.RentalBrand_Title_TaxiSharing)
      sharedConditions = this.sharedConditions
    } else {
      sharedTaxi = resourceService.formatString(R.string.RentalBrand_Title_NotTaxiSharing)
      sharedConditions = null
    }

    // Phone and email links are built only for non-blank values, and the phone link adds a tel:
    // prefix, so 0201234567 becomes tel:0201234567. A null name is formatted as an empty string in
    // both prompts, and an opening hour with null text becomes an empty string.
    return FlexOvViewState(
      this.operator,
      this.region,
      SharedTaxi(sharedTaxi, sharedConditions),
      this.assetConditions,
      this.bookingInfo?.paymentMethod,
      this.bookingInfo?.bookingMethod,
      this.bookingInfo?.let { apiBookingInfo ->
        BookingInfo(
            apiBookingInfo.bookingSummary,
            apiBookingInfo.specialBookingSummary
        )
      },
      this.openingHours?.map { OpeningHour(it.localizedDay, it.text ?: "") },
      this.phoneNumber?.takeUnless { it.isBlank() }?.let { phoneNumber ->
        ExternalLinkPhoneData(
            "tel:$phoneNumber",
            resourceService.formatString(R.string.RentalBrand_Contact_Phone_Prompt, name ?: ""),
            R.string.Generic_Action_MakePhoneCall)
      },
      this.email?.takeUnless { it.isBlank() }?.let { email ->
        ExternalLinkEmailData(
            description = resourceService.formatString(R.string.RentalBrand_Contact_Email_Prompt, name ?: ""),
            emailMessage = EmailMessage(listOf(email), subject = null, body = null)
        )
      },
      this.url?.let {
        // Uses the url exactly as received, so only a null url leaves websiteLink null, whereas
        // blank phone numbers and emails are also dropped.
        ExternalLinkData(
            it,
            resourceService.formatString(R.string.RentalBrand_Contact_Website_Prompt)
        )
      },
      this.conditionsUrl?.let {
        ExternalLinkData(
            it,
            resourceService.formatString(R.string.Generic_ViewConditions)
        )
      }
    )
  }

  fun requestDetails(latLng: LatLng, operatorName: String, modalityType: String) {
    // Replaces any earlier request; loadJob later reads its location, provider and modalityType
    // for the fetch.
    state.value = FlexOvDetailData(latLng, operatorName, modalityType)
  }

  // Re-emits the current request so the details are loaded again.
  fun refresh() {
    // LiveData treats assigning the held object again as a new value, so observers of state are
    // triggered even though nothing changed.
    state.value = state.value
  }
}
