/*
 * Lists the rental vehicle kinds the UI can show. Each kind is tied to its API modality type, its
 * plain, rental, plural and "available" strings, its icon, and the value it reports to analytics.
 * Every constant gives its own analytics value, but all of them share one analytics parameter name
 * resource. As a result, events for different vehicle kinds differ only in that value.
 */
package nl.dralara.ui.models

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.google.android.gms.common.annotation.KeepName
import nl.dralara.R
import nl.dralara.services.AnalyticsService
import nl.dralara.services.api.model.ApiRentalModalityType

@KeepName
enum class RentalModality(
    val type: ApiRentalModalityType,
    @StringRes val textRes: Int,
    @StringRes val rentalTextRes: Int,
    @PluralsRes val quantityTextRes: Int,
    @StringRes val availableTextRes: Int,
    @DrawableRes val iconRes: Int,
    override val analyticsEventParamValue: String
) : AnalyticsService.AnalyticsEventParamSource {
    /**
     * Each constant maps one ApiRentalModalityType to its resources. The analyticsEventParamValue
     * string is what analytics events record for that kind.
     */
    Bicycle(
        type = ApiRentalModalityType.PublicBicycle,
        textRes = R.string.rental_modality_bike,
        rentalTextRes = R.string.rental_modality_rental_bike,
        quantityTextRes = R.plurals.number_of_bikes,
        availableTextRes = R.string.rental_bikes_available,
        iconRes = R.drawable.ic_bike_equal_spacing,
        analyticsEventParamValue = "bike"
    ),
    ElectricBicycle(
        type = ApiRentalModalityType.PublicElectricBicycle,
        textRes = R.string.rental_modality_electric_bike,
        rentalTextRes = R.string.rental_modality_rental_electric_bike,
        quantityTextRes = R.plurals.number_of_electric_bikes,
        availableTextRes = R.string.rental_electric_bikes_available,
        iconRes = R.drawable.ic_bike_electrical_equal_spacing,
        analyticsEventParamValue = "electric_bike"
    ),
    Moped(
        type = ApiRentalModalityType.PublicMoped,
        textRes = R.string.rental_modality_moped,
        rentalTextRes = R.string.rental_modality_rental_moped,
        quantityTextRes = R.plurals.number_of_mopeds,
        availableTextRes = R.string.rental_mopeds_available,
        iconRes = R.drawable.ic_moped_equal_spacing,
        analyticsEventParamValue = "moped"
    );

    /**
     * This is declared once in the enum body rather than per constant, so every vehicle kind
     * reports under the same parameter key.
     */
    override val analyticsEventParam = R.string.analytics_param_rental_vehicle
}
