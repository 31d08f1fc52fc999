/*
 * Reservation providers, each read and written by Moshi under its @Json name; OvFiets alone
 * travels under a different string, OV-Fiets.
 */
package nl.dralara.services.api.model

import com.google.android.gms.common.annotation.KeepName
import com.squareup.moshi.Json

@KeepName
enum class ApiReservationParty {
  @Json(name = "Check")
  Check,
  @Json(name = "Cykl")
  Cykl,
  @Json(name = "DonkeyRepublic")
  DonkeyRepublic,
  @Json(name = "DonkeyRepublic9292")
  DonkeyRepublic9292,
  @Json(name = "Felyx")
  Felyx,
  @Json(name = "HtmFiets")
  HtmFiets,
  @Json(name = "KeoBike")
  KeoBike,
  @Json(name = "OV-Fiets")
  OvFiets,
  @Json(name = "TierFreefloating")
  TierFreefloating,
  @Json(name = "TierStationBased")
  TierStationBased,
  @Json(name = "DeelfietsNederland")
  DeelfietsNederland,
  Unknown,
}
