/*
 * Builds the screen state for one rental facility from a facility id and a rental modality.
 * requestDetails stores both as RentalFacilityArgs in argsLiveData, and each value set there
 * reaches details through switchMapLatest. Its block fetches the facility for the modality's type
 * and hands the result to mapToUiState. mapToUiState turns that response into a QuaroDorViewState,
 * resolving display text through ResourceService and ScheduleFormatter. refresh sets the stored
 * arguments again so the fetch repeats, so requestDetails must have run first.
 */
package app.quarodor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.util.switchMapLatest
import app.android.util.toCoordinateString
import app.journey.RentalRepository
import app.platform.ResourceService
import app.text.ScheduleFormatter
import nl.dralara.R
import nl.dralara.domain.ExternalLinkData
import nl.dralara.domain.ExternalLinkLatLongData
import nl.dralara.domain.ExternalLinkPhoneData
import nl.dralara.domain.NavigationAction
import nl.dralara.domain.NavigationParams
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiRentalExtraInfoType
import nl.dralara.services.api.model.ApiRentalFacilityDetails
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.ui.features.rental.domain.RentalModality

class RentalDetailsViewModel(
    private val formatter: ScheduleFormatter,
    val rentalService: RentalRepository,
    private val resourceService: ResourceService
) : ViewModel() {
    /**
     * Holds the latest request, and every assignment feeds details; nothing else in this class
     * sets it.
     */
    private val argsLiveData = MutableLiveData<RentalFacilityArgs>()
    /**
     * The fetch uses only args.rentalModality.type, while mapToUiState also uses the modality's
     * text resource and formatter input.
     */
    val details: LiveData<Result<QuaroDorViewState>> =
        argsLiveData.switchMapLatest(viewModelScope) { args ->
            val rentalFacilityApiDetails: ApiRentalFacilityDetails = rentalService.fetchRentalsForType(args.facilityId, args.rentalModality.type)
            mapToUiState(rental = rentalFacilityApiDetails, args = args)
        }

    private fun mapToUiState(rental: ApiRentalFacilityDetails, args: RentalFacilityArgs): QuaroDorViewState {
        // The assets for this modality may be null, and every section derived from them then
        // becomes null.
        val assets = rental.getAssetsFor(args.rentalModality.type)
        val provider = rental.provider
        val providerName = provider.name
        val rentalLocationSummary = RentalLocationSummary(
            location = rental.name,
            address = rental.address?.addressLine,
            openingSummary = rental.openingSummary,
            openedNow = rental.openedNow
        )
        // A Failure extra info becomes a disturbance with a localized title and the info's own
        // description; without one, disturbance stays null.
        val failure = rental.getExtraInfoFor(ApiRentalExtraInfoType.Failure)
        val disturbance = failure?.let {
            RentalDisturbance(
               title = resourceService.formatString(R.string.operation_failure),
               description = it.description)
        }
        // Availability appears only for RentalStation and VirtualStation facilities that also have
        // assets for the modality; other facility types always get null.
        val availability =
            if (rental.type == ApiRentalFacilityType.RentalStation || rental.type == ApiRentalFacilityType.VirtualStation) {
                assets?.let {
                    RentalAvailability(
                        amount = it.availableAssets.toString(),
                        status = it.status,
                        label = resourceService.formatString(args.rentalModality.availableTextRes),
                        description = resourceService.formatString(
                            if (it.upToDate) R.string.up_to_date else R.string.not_up_to_date
                        ),
                        contentDescription = formatter.formatModality(args.rentalModality, it.availableAssets)
                    )
                }
            } else {
                null
            }
        val price = RentalPrice(
            priceLabel = resourceService.formatString(R.string.journey_publicTransport),
            uri = if (assets != null && assets.isBookable) {
                ExternalLinkData(
                    url = resourceService.formatString(R.string.make_a_reservation),
                    description = resourceService.formatString(R.string.make_a_reservation1)
                )
            } else {
                null
            }
        )
        val sharedMobility = rental.getExtraInfoFor(ApiRentalExtraInfoType.SelfService)
        val conditions = provider.conditions
        val paymentMethod = assets?.bookingInfo?.paymentMethod
        val routeDescription = rental.getExtraInfoFor(ApiRentalExtraInfoType.RouteDescription)?.description
        // Opening hours that are null stay null, and an entry with null text is shown as an empty
        // string.
        val openingHours = rental.openingHours?.map { OpeningHour(it.localizedDay, it.text ?: "") }
        val openingHoursDescription = rental.getExtraInfoFor(ApiRentalExtraInfoType.OpeningHours)?.description
        val particularities =  rental.getExtraInfoFor(ApiRentalExtraInfoType.Particularities)?.description
        val conditionsLink = ExternalLinkData(
            url = assets?.assetConditionsUrl ?: provider.conditionsUrl,
            description = resourceService.formatString(R.string.terms_of_service))
        
        // A navigation link is built only when the address carries coordinates; it leaves url
        // empty and sends the destination in its navigation params.
        val navigationLink = rental.address?.latLong?.let { coordinates ->
            ExternalLinkLatLongData(
                url = "",
                description = resourceService.formatString(R.string.navigate),
                navigationParams = NavigationParams(
                    destinationLatLong = coordinates.toCoordinateString(),
                    action = NavigationAction.Navigate))
        }
        
        val phone: ExternalLinkPhoneData? = provider.phoneNumber?.let {
            // A blank number, such as "   ", counts as missing, so no phone link is built.
            val phoneNumber = if (it.isBlank()) null else it
            phoneNumber?.let { phone ->
                ExternalLinkPhoneData(
                    url = "$TELEPHONE_PREFIX$phone",
                    description = resourceService.formatString(R.string.call_provider, providerName),
                    missingApplicationRes = R.string.entry_plus_number
                )
            }
        }
        return QuaroDorViewState(
            title = providerName,

            locationSummary = rentalLocationSummary,
            disturbance = disturbance,
            availability = availability,
            price = price,

            hasSelfService = sharedMobility != null,

            conditions = conditions,
            paymentMethod = paymentMethod,

            routeDescription = routeDescription,
            openingHours = openingHours,
            openingHoursExtraInfo = openingHoursDescription,
            particularities = particularities,
            conditionsLink = conditionsLink,
            navigateToLink = navigationLink,
            phoneLink = phone
        )
    }

    /**
     * Assigning new arguments triggers a new fetch for that facility and modality.
     */
    fun requestDetails(facilityId: String, rentalModality: RentalModality) {
        argsLiveData.value = RentalFacilityArgs(facilityId, rentalModality)
    }

    // Re-emits the current arguments so the details are loaded again.
    fun refresh() {
        // Assigning the same arguments object still notifies observers, because LiveData
        // dispatches every assignment.
        argsLiveData.value = argsLiveData.value
    }

    companion object {
        /**
         * Prepended to the provider's number to form the phone link's URI.
         */
        private const val TELEPHONE_PREFIX = "tel:"
    }
}
