/*
 * Describes each rentable vehicle kind the rental screens offer, tying an API modality type to the
 * string, plural and drawable resources those screens show for it and to the value sent with
 * analytics events. Each of the three entries fills every constructor slot, so adding a kind means
 * supplying a full resource set. The two derived getters translate an entry into the reservation
 * and journey-mile enums used elsewhere, so one RentalModality value drives both display and the
 * order request built in RentalOrderInfo.
 */
package nl.dralara.ui.features.rental.domain

import analytics.AnalyticsService.AnalyticsParam
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.google.android.gms.common.annotation.KeepName
import nl.dralara.R
import nl.dralara.domain.JourneyMile
import nl.dralara.services.api.model.ApiRentalModalityType
import nl.dralara.services.api.model.ApiReservationModality

/**
 * Kept by name because Moshi's default enum handling reads and writes constants by their names, as
 * RentalOrderInfoJsonAdapter does for rentalModality; renaming an entry changes that JSON and
 * makes earlier JSON fail to parse. quantityTextRes and amountAvailableTextRes are plural
 * resources and need a count when resolved, and headingIconRes is the only nullable slot.
 */
@KeepName
enum class RentalModality(
  val type: ApiRentalModalityType,
  @StringRes val textRes: Int,
  @StringRes val textResPlural: Int,
  @StringRes val rentalTextRes: Int,
  @StringRes val rentalModalityUnavailableTextRes: Int,
  @StringRes val rentalGoToLocationRes: Int,
  @StringRes val rentalGoToVehicleRes: Int,
  @StringRes val rentalHandInTitleRes: Int,
  @PluralsRes val quantityTextRes: Int,
  @StringRes val availableTextRes: Int,
  @StringRes val loadingTextRes: Int,
  @StringRes val successTextRes: Int,
  @StringRes val emptyTextRes: Int,
  @StringRes val nortaLioEmptyTextTitleRes: Int,
  @StringRes val nortaLioEmptyTextMessageRes: Int,
  @StringRes val errorTextRes: Int,
  @DrawableRes val iconRes: Int,
  @DrawableRes val headingIconRes: Int?,
  @PluralsRes val amountAvailableTextRes: Int,
  @StringRes val planWithTextRes: Int,
  override val analyticsEventParamValue: String
) : AnalyticsParam {
  /**
   * Only entry with a heading icon; "bike" is the value sent to analytics for it, which differs
   * from the constant name.
   */
  Bicycle(
    type = ApiRentalModalityType.PublicBicycle,
    textRes = R.string.page_rentals_bicycle,
    textResPlural = R.string.page_rentals_bicycle_plural,
    rentalTextRes = R.string.page_rentals_rent_bicycle,
    rentalModalityUnavailableTextRes = R.string.page_rentals_no_bicycle_around,
    rentalGoToLocationRes = R.string.page_rentals_go_to_bicycle,
    rentalGoToVehicleRes = R.string.page_rentals_in_bicycle,
    rentalHandInTitleRes = R.string.page_rentals_arrived_bicycle,
    quantityTextRes = R.plurals.rentals_bicycles_available_text,
    availableTextRes = R.string.rentals_bicycles_available_text,
    loadingTextRes = R.string.page_rentals_bicycle_loading_title,
    successTextRes = R.string.page_rentals_bicycle_success_title,
    emptyTextRes = R.string.page_rentals_bicycle_empty_title,
    nortaLioEmptyTextTitleRes = R.string.page_rentals_select_bicycle_empty_title,
    nortaLioEmptyTextMessageRes = R.string.page_rentals_select_bicycle_empty_text,
    errorTextRes = R.string.page_rentals_bicycle_error_title,
    iconRes = R.drawable.ic_rentals_bicycle,
    headingIconRes = R.drawable.ic_rentals_bicycle_heading_circle,
    amountAvailableTextRes = R.plurals.rentals_bicycles_available_amount,
    planWithTextRes = R.string.page_rentals_plan_bicycle_title,
    analyticsEventParamValue = "bike"
  ),

  /**
   * headingIconRes is null here, so any caller drawing a heading icon must handle a missing
   * drawable for electric bicycles.
   */
  ElectricBicycle(
    type = ApiRentalModalityType.PublicElectricBicycle,
    textRes = R.string.page_rentals_electricbicycle,
    textResPlural = R.string.page_rentals_electricbicycle_plural,
    rentalTextRes = R.string.page_rentals_rent_electricbicycle,
    rentalModalityUnavailableTextRes = R.string.page_rentals_no_electricbicycle_around,
    rentalGoToLocationRes = R.string.page_rentals_go_to_electricbicycle,
    rentalGoToVehicleRes = R.string.page_rentals_in_electricbicycle,
    rentalHandInTitleRes = R.string.page_rentals_arrived_electricbicycle,
    quantityTextRes = R.plurals.rentals_electricbicycles_available_text,
    availableTextRes = R.string.rentals_electricbicycles_available_text,
    loadingTextRes = R.string.page_rentals_electricbicycle_loading_title,
    successTextRes = R.string.page_rentals_electricbicycle_success_title,
    emptyTextRes = R.string.page_rentals_electricbicycle_empty_title,
    nortaLioEmptyTextTitleRes =
      R.string.page_rentals_select_electricbicycle_empty_title,
    nortaLioEmptyTextMessageRes = R.string.page_rentals_select_electricbicycle_empty_text,
    errorTextRes = R.string.page_rentals_electricbicycle_error_title,
    iconRes = R.drawable.ic_rentals_electricbicycle,
    headingIconRes = null,
    amountAvailableTextRes = R.plurals.rentals_electricbicycles_available_amount,
    planWithTextRes = R.string.page_rentals_plan_electricbicycle_title,
    analyticsEventParamValue = "electric_bike"
  ),

  /**
   * Like ElectricBicycle, Moped has no heading icon, and its analytics value "moped" matches the
   * constant name only in lower case.
   */
  Moped(
    type = ApiRentalModalityType.PublicMoped,
    textRes = R.string.page_rentals_moped,
    textResPlural = R.string.page_rentals_moped_plural,
    rentalTextRes = R.string.page_rentals_rent_moped,
    rentalModalityUnavailableTextRes = R.string.page_rentals_no_moped_around,
    rentalGoToLocationRes = R.string.page_rentals_go_to_moped,
    rentalGoToVehicleRes = R.string.page_rentals_in_moped,
    rentalHandInTitleRes = R.string.page_rentals_arrived_moped,
    quantityTextRes = R.plurals.rentals_mopeds_available_text,
    availableTextRes = R.string.rentals_mopeds_available_text,
    loadingTextRes = R.string.page_rentals_moped_loading_title,
    successTextRes = R.string.page_rentals_moped_success_title,
    emptyTextRes = R.string.page_rentals_moped_empty_title,
    nortaLioEmptyTextTitleRes = R.string.page_rentals_select_moped_empty_title,
    nortaLioEmptyTextMessageRes = R.string.page_rentals_select_moped_empty_text,
    errorTextRes = R.string.page_rentals_moped_error_title,
    iconRes = R.drawable.ic_rentals_moped,
    headingIconRes = null,
    amountAvailableTextRes = R.plurals.rentals_mopeds_available_amount,
    planWithTextRes = R.string.page_rentals_plan_moped_title,
    analyticsEventParamValue = "moped"
  );

  // String resource id of the analytics parameter name
  override val analyticsEventParam: Int = 2132017392

  /**
   * Maps the entry to the reservation modality sent to the API, for example ElectricBicycle
   * becomes ApiReservationModality.PublicElectricBicycle; the when lists every constant without an
   * else, so a new entry will not compile until it is mapped here.
   */
  val reservationModality get() =
    when (this) {
      Bicycle -> ApiReservationModality.PublicBicycle
      ElectricBicycle -> ApiReservationModality.PublicElectricBicycle
      Moped -> ApiReservationModality.PublicMoped
    }

  /**
   * Same one-to-one mapping onto JourneyMile and exhaustive in the same way, so Moped always
   * yields JourneyMile.PublicMoped.
   */
  val journeyMile get() =
    when (this) {
      Bicycle -> JourneyMile.PublicBicycle
      ElectricBicycle -> JourneyMile.PublicElectricBicycle
      Moped -> JourneyMile.PublicMoped
    }
}
