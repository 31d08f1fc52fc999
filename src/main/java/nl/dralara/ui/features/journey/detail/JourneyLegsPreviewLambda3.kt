/*
 * Renders a fixed column of eight JourneyDetailTransfer cards, with an NTDivider between each
 * pair, to show the transfer leg in its different states. Every card starts from
 * getCardTextStyle() and copies in a title and subtitle. The first two cards change nothing else.
 * The other six each change one part: a rental location with an overlong subtitle, a null
 * description, a loading first-mile rental, a default one, a station availability with hub
 * colours, or a free-floating availability with null colours and rental arguments at LatLng(0.0,
 * 0.0). All cards pass ApiJourneyStatus.Normal, and each card's four callbacks forward to private
 * no-op functions, so taps change nothing.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import ui.components.nativecomposable.NTDivider
import nl.dralara.R
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.services.moshi.ApiColor
import nl.dralara.ui.features.rental.domain.MapNormalLocation
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal
import nl.dralara.ui.features.rental.domain.RentalModality
import theme.bicycleHub
import theme.onBicycleHub

/**
 * The lambda must run inside a Column, since it is typed as a ColumnScope extension. It must also
 * run inside composition, because the third card reads R.string.rent_bicycle through
 * stringResource. Each of the 32 private functions below is used by exactly one callback, so no
 * card shares a handler with another.
 */
internal object JourneyLegsPreviewLambda3 {
    // Preview content showing transfer legs in their different states, separated by dividers.
    val showPreviewLegs: @Composable ColumnScope.() -> Unit = {
        JourneyDetailTransfer(
            modifier = Modifier,
            item = getCardTextStyle().copy(
                title = "Walking",
                subtitle = "± 6 min walking (700m)",
            ),
            journeyStatus = ApiJourneyStatus.Normal,
            onTitle = { ignoreTitle(it) },
            onStart = { ignoreStartArguments(it) },
            onEnd = { ignoreEndArguments(it) },
            onModalityEntry = { modality, value -> ignoreModalityEntry(modality, value) },
        )
        NTDivider()
        JourneyDetailTransfer(
            modifier = Modifier,
            item = getCardTextStyle().copy(
                title = "PrivateBicycle",
                subtitle = "± 26 min cycling (6200m)",
            ),
            journeyStatus = ApiJourneyStatus.Normal,
            onTitle = { ignoreSubtitle(it) },
            onStart = { ignoreRouteArguments(it) },
            onEnd = { ignoreFilterArguments(it) },
            onModalityEntry = { modality, value -> ignoreModalityChange(modality, value) },
        )
        NTDivider()
        JourneyDetailTransfer(
            modifier = Modifier,
            item = getCardTextStyle().copy(
                title = "PublicElectricBicycle",
                subtitle = "± 26 min cycling (6200m) with too long text to fit on one line!",
                rentalLocation = getRentalIconStyle().copy(
                    text = stringResource(R.string.rent_bicycle),
                    rentalArguments = getEmptyRentalArguments(),
                ),
            ),
            journeyStatus = ApiJourneyStatus.Normal,
            onTitle = { ignoreLabel(it) },
            onStart = { ignoreSearchArguments(it) },
            onEnd = { ignoreSortArguments(it) },
            onModalityEntry = { modality, value -> ignoreModalityClick(modality, value) },
        )
        NTDivider()
        JourneyDetailTransfer(
            modifier = Modifier,
            item = getCardTextStyle().copy(
                title = "WalkingTransfer",
                subtitle = "5 min transfer time",
                description = null,
            ),
            journeyStatus = ApiJourneyStatus.Normal,
            onTitle = { ignoreHint(it) },
            onStart = { ignoreSelectArguments(it) },
            onEnd = { ignoreDismissArguments(it) },
            onModalityEntry = { modality, value -> ignoreModalityHold(modality, value) },
        )
        NTDivider()
        JourneyDetailTransfer(
            modifier = Modifier,
            item = getCardTextStyle().copy(
                title = "PublicElectricBicycle",
                subtitle = "± 26 min cycling (6200m)",
                firstMileRental = getLegStyleDefault().copy(
                    isLoading = true,
                ),
            ),
            journeyStatus = ApiJourneyStatus.Normal,
            onTitle = { ignoreCaption(it) },
            onStart = { ignoreOpenArguments(it) },
            onEnd = { ignoreCloseArguments(it) },
            onModalityEntry = { modality, value -> ignoreModalityLoad(modality, value) },
        )
        NTDivider()
        JourneyDetailTransfer(
            modifier = Modifier,
            item = getCardTextStyle().copy(
                title = "PublicElectricBicycle",
                subtitle = "± 26 min cycling (6200m)",
                firstMileRental = getLegStyleDefault(),
            ),
            journeyStatus = ApiJourneyStatus.Normal,
            onTitle = { ignoreDetail(it) },
            onStart = { ignoreRefreshArguments(it) },
            onEnd = { ignoreConfirmArguments(it) },
            onModalityEntry = { modality, value -> ignoreModalityDismiss(modality, value) },
        )
        NTDivider()
        JourneyDetailTransfer(
            modifier = Modifier,
            item = getCardTextStyle().copy(
                title = "PublicElectricBicycle",
                subtitle = "± 26 min cycling (6200m)",
                firstMileRental = getLegStyleDefault().copy(
                    rentalFacilityInfo = JourneyItem.FirstMileRentalAvailabilityInfo(
                        type = ApiRentalFacilityType.RentalStation,
                        location = "Molenstraat",
                        isFinalTransfer = true,
                        numberOfAvailableVehicles = 12,
                        backgroundColor = ApiColor(bicycleHub.toArgb()),
                        textColor = ApiColor(onBicycleHub.toArgb()),
                    ),
                ),
            ),
            journeyStatus = ApiJourneyStatus.Normal,
            onTitle = { ignoreNote(it) },
            onStart = { ignoreCancelArguments(it) },
            onEnd = { ignoreSaveArguments(it) },
            onModalityEntry = { modality, value -> ignoreModalitySelect(modality, value) },
        )
        NTDivider()
        JourneyDetailTransfer(
            modifier = Modifier,
            item = getCardTextStyle().copy(
                title = "PublicElectricBicycle",
                subtitle = "± 26 min cycling (6200m)",
                firstMileRental = getLegStyleDefault().copy(
                    rentalFacilityInfo = JourneyItem.FirstMileRentalAvailabilityInfo(
                        type = ApiRentalFacilityType.FreeFloating,
                        location = "Molenstraat",
                        isFinalTransfer = true,
                        numberOfAvailableVehicles = 12,
                        backgroundColor = null,
                        textColor = null,
                    ),
                    rentalArguments = RentalFacilitiesArguments(
                        location = MapNormalLocation(
                            position = LatLng(0.0, 0.0),
                        ),
                        goal = RentalFacilitiesGoal.RentVehicle,
                    ),
                ),
            ),
            journeyStatus = ApiJourneyStatus.Normal,
            onTitle = { ignoreTag(it) },
            onStart = { ignoreShareArguments(it) },
            onEnd = { ignoreResetArguments(it) },
            onModalityEntry = { modality, value -> ignoreModalityTap(modality, value) },
        )
    }

    /**
     * onTitle for the Walking card; receives the title string and drops it.
     */
    private fun ignoreTitle(it: String) {
    }

    /**
     * onStart for the Walking card; the rental arguments passed in are discarded.
     */
    private fun ignoreStartArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onEnd for the Walking card; ignores the rental arguments it gets.
     */
    private fun ignoreEndArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onModalityEntry for the Walking card; both the modality and its string value are dropped.
     */
    private fun ignoreModalityEntry(
        modality: RentalModality,
        value: String,
    ) {
    }

    /**
     * onTitle for the PrivateBicycle card, so a title tap there does nothing.
     */
    private fun ignoreSubtitle(it: String) {
    }

    /**
     * onStart for the PrivateBicycle card; no navigation follows from it.
     */
    private fun ignoreRouteArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onEnd for the PrivateBicycle card; the arguments go unused.
     */
    private fun ignoreFilterArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onModalityEntry for the PrivateBicycle card; ignores both parameters.
     */
    private fun ignoreModalityChange(
        modality: RentalModality,
        value: String,
    ) {
    }

    /**
     * onTitle for the third card, the one with a rental location and an overlong subtitle.
     */
    private fun ignoreLabel(it: String) {
    }

    /**
     * onStart for the rental-location card; discards its arguments.
     */
    private fun ignoreSearchArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onEnd for the rental-location card; discards its arguments.
     */
    private fun ignoreSortArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onStart for the sixth card, the default first-mile rental; its arguments are dropped.
     */
    private fun ignoreRefreshArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onModalityEntry for the rental-location card; ignores the modality and value.
     */
    private fun ignoreModalityClick(
        modality: RentalModality,
        value: String,
    ) {
    }

    /**
     * onTitle for the WalkingTransfer card, whose description is null.
     */
    private fun ignoreHint(it: String) {
    }

    /**
     * onStart for the WalkingTransfer card; takes arguments and does nothing.
     */
    private fun ignoreSelectArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onEnd for the WalkingTransfer card; takes arguments and does nothing.
     */
    private fun ignoreDismissArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onModalityEntry for the WalkingTransfer card; both parameters are unused.
     */
    private fun ignoreModalityHold(
        modality: RentalModality,
        value: String,
    ) {
    }

    /**
     * onTitle for the fifth card, whose first-mile rental is loading.
     */
    private fun ignoreCaption(it: String) {
    }

    /**
     * onStart for the loading card; the arguments are ignored.
     */
    private fun ignoreOpenArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onEnd for the loading card; the arguments are ignored.
     */
    private fun ignoreCloseArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onModalityEntry for the loading card; drops the modality and value.
     */
    private fun ignoreModalityLoad(
        modality: RentalModality,
        value: String,
    ) {
    }

    /**
     * onTitle for the seventh card, the rental station with hub colours.
     */
    private fun ignoreNote(it: String) {
    }

    /**
     * onEnd for the sixth card, the default first-mile rental; ignores its arguments.
     */
    private fun ignoreConfirmArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onStart for the rental-station card; discards the arguments.
     */
    private fun ignoreCancelArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onEnd for the rental-station card; discards the arguments.
     */
    private fun ignoreSaveArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onModalityEntry for the rental-station card; ignores both parameters.
     */
    private fun ignoreModalitySelect(
        modality: RentalModality,
        value: String,
    ) {
    }

    /**
     * onTitle for the last card, the free-floating availability with null colours.
     */
    private fun ignoreTag(it: String) {
    }

    /**
     * onStart for the free-floating card; receives arguments and drops them.
     */
    private fun ignoreShareArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onEnd for the free-floating card; receives arguments and drops them.
     */
    private fun ignoreResetArguments(it: RentalFacilitiesArguments) {
    }

    /**
     * onModalityEntry for the free-floating card; both parameters are ignored.
     */
    private fun ignoreModalityTap(
        modality: RentalModality,
        value: String,
    ) {
    }

    /**
     * onModalityEntry for the sixth card, the default first-mile rental; does nothing with either
     * value.
     */
    private fun ignoreModalityDismiss(
        modality: RentalModality,
        value: String,
    ) {
    }

    /**
     * onTitle for the sixth card, the default first-mile rental; the string is dropped.
     */
    private fun ignoreDetail(it: String) {
    }
}
