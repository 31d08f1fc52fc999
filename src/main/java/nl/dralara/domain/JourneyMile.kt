package nl.dralara.domain

import nl.dralara.R

enum class JourneyMile(
    val image: Int,
    val title: Int,
    val subtitle: Int? = null,
    /** The count text of a shared vehicle mile ("3 available" near the start); null for the others. */
    val amountOf: Int? = null,
) {
    Walking(R.drawable.ic_maki_toilet, R.string.journeyMile_walking),
    PrivateBicycle(R.drawable.ic_maki_bicycle, R.string.journeyMile_privateBicycle),
    PrivateElectricBicycle(2131231446, R.string.journeyMile_privateElectricBicycle),
    PrivateMoped(R.drawable.ic_maki_scooter, R.string.journeyMile_privateMoped),
    PublicVehicle(R.drawable.ic_maki_rail, R.string.journeyMile_publicVehicle),
    PublicBicycle(R.drawable.ic_bicycle, R.string.journeyMile_publicBicycle, amountOf = R.plurals.rentals_bicycles_available_amount),
    PublicElectricBicycle(2131231448, R.string.journeyMile_publicElectricBicycle, amountOf = R.plurals.rentals_bicycles_available_amount),
    PublicMoped(R.drawable.ic_maki_scooter_share, R.string.journeyMile_publicMoped, amountOf = R.plurals.rentals_bicycles_available_amount),
    PublicTaxi(R.drawable.ic_maki_car, R.string.journeyMile_publicTaxi, R.string.journeyMile_publicTaxi_subtitle),
    ;

    /**
     * The subtitle of a mile that cannot be chosen here: only the taxi can be offered disabled.
     */
    val subtitleDisabled: Int?
        get() = if (this == PublicTaxi) R.string.journeyMile_publicTaxi_unavailable else null

    /**
     * Every rental vehicle is optional, and so is PublicTaxi, which is not a rental.
     */
    val isOptionalVehicle: Boolean
        get() = isRentalVehicle || this == PublicTaxi

    /**
     * Only the shared public modes count as rental. Walking and the private vehicles never do.
     */
    val isRentalVehicle: Boolean
        get() =
            when (this) {
                PublicBicycle,
                PublicElectricBicycle,
                PublicMoped,

                -> true

                else -> false
            }
}
