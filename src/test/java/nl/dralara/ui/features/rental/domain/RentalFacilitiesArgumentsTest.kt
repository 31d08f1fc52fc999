/*
 * Writes a RentalFacilitiesArguments into a Parcel and reads it back through its CREATOR. It
 * checks that the copy equals the original, and that resolvedRentalModality follows the facility's
 * PublicMoped type rather than the Bicycle modality passed beside it.
 */
package nl.dralara.ui.features.rental.domain

import android.os.Parcel
import com.google.android.gms.maps.model.LatLng
import nl.dralara.domain.RentalMapFacility
import nl.dralara.services.api.model.ApiRentalModalityType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RentalFacilitiesArgumentsTest {

    @Test
    fun parcelsBackAndFacilityModalityWins() {
        val facility = RentalMapFacility("f1", ApiRentalModalityType.PublicMoped, LatLng(52.0, 4.0), "Station")
        val args = RentalFacilitiesArguments(
            MapNormalLocation(LatLng(52.0, 4.0)), RentalFacilitiesGoal.RentVehicle, facility, RentalModality.Bicycle,
        )
        val parcel = Parcel.obtain()
        args.writeToParcel(parcel, 0)
        // Rewinds the parcel after writing, so that createFromParcel reads from the first byte
        // rather than from the end.
        parcel.setDataPosition(0)

        val read = RentalFacilitiesArguments.CREATOR.createFromParcel(parcel)
        assertEquals(args, read)
        assertEquals(RentalModality.Moped, read.resolvedRentalModality)
    }
}
