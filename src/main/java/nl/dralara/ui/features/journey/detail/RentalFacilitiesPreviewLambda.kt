/*
 * Lays out four LegRow entries, each a copy of previewRentalLocation with its own string-resource
 * label and an NTDivider after it. Only the first sets isLoading and only the second sets
 * rentalFacilitiesArgs, while the last two change just the label.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ui.components.nativecomposable.NTDivider
import nl.dralara.R

/**
 * Preview lambda for rental facilities buttons in different states.
 */
private object RentalFacilitiesPreviewLambda {
    /**
     * The labels come from stringResource, which is a composable call, so they resolve only while
     * this lambda runs inside composition with a ColumnScope receiver.
     */
    val Body: @Composable ColumnScope.() -> Unit = {
        val isLoading = previewRentalLocation.copy(
            label = stringResource(R.string.loading),
            isLoading = true,
        )
        LegRow(content = isLoading) {}
        NTDivider()

        val hasFacilities = previewRentalLocation.copy(
            label = stringResource(R.string.rental_station),
            rentalFacilitiesArgs = emptyRentalArguments,
        )
        LegRow(content = hasFacilities) {}
        NTDivider()

        val noFacilities = previewRentalLocation.copy(
            label = stringResource(R.string.get_rental_tooltip),
        )
        LegRow(content = noFacilities) {}
        NTDivider()

        val isDeselected = previewRentalLocation.copy(
            label = stringResource(R.string.cancel_rental_tooltip),
        )
        LegRow(content = isDeselected) {}
        NTDivider()
    }

}
