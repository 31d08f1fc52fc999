/*
 * Provides preview content for the shared-vehicle composables. Private composable functions each
 * render one or more sample states of a component: map icons, the selected-vehicle card, a
 * settings switch, the empty state, the vehicle list and an info icon. Properties then wrap those
 * functions as composable lambdas. Data flows one way, from literal values or copies of
 * getSampleVehicle() into each component call; nothing is shared between functions and the call
 * order does not matter. Only infoAlertSmallLambda is public, and the two lambdas with a
 * ColumnScope receiver can only be invoked inside a Column's content.
 */
package nortalio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.android.gms.maps.model.LatLng
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.ui.features.planner.select_shared.SharedVehicles
import nl.dralara.ui.features.rental.domain.RentalModality

/**
 * Preview content for the shared vehicle selection composables.
 */
object NortaLioComposableSingletons {

    /**
     * Six sharedVehicleMapIcon calls cover combinations of facility type, inUse, hasData,
     * batteryLevel and timeRemainingLeft, which is either 0 or 888. As a ColumnScope extension,
     * this function can only be called from a Column's content lambda, so whatever the calls emit
     * lands in that Column.
     */
    @Composable
    private fun ColumnScope.FacilityTypeColumnPreview() {
        // toArgb packs each Compose Color into an Int, the form the color and textColor parameters
        // take here.
        val sharedVehicleOV = Color.Companion.f().toArgb()
        val textOV = Color.Companion.i().toArgb()
        sharedVehicleMapIcon(
            color = sharedVehicleOV,
            iconRes = R.drawable.ic_vehicle_bike,
            textColor = textOV,
            rentalFacilityType = ApiRentalFacilityType.RentalStation,
            timeRemainingLeft = 0,
            hasData = true,
            batteryLevel = null,
            inUse = true
        )
        // This pair is reused unchanged by the car icons further down, so changing it alters three
        // of the six icons.
        val holland2go = Color.Companion.d().toArgb()
        val text2GO = Color.Companion.a().toArgb()
        sharedVehicleMapIcon(
            color = holland2go,
            iconRes = R.drawable.ic_vehicle_car,
            textColor = text2GO,
            rentalFacilityType = ApiRentalFacilityType.RentalStation,
            timeRemainingLeft = 0,
            hasData = true,
            batteryLevel = null,
            inUse = false
        )
        // textGrey comes from the same companion call as textOV, so these two palettes share one
        // text color; this icon is also the first to pass a batteryLevel (45) and the FreeFloating
        // type.
        val grey = Color.Companion.b().toArgb()
        val textGrey = Color.Companion.i().toArgb()
        sharedVehicleMapIcon(
            color = grey,
            iconRes = R.drawable.ic_vehicle_moped,
            textColor = textGrey,
            rentalFacilityType = ApiRentalFacilityType.FreeFloating,
            timeRemainingLeft = 0,
            hasData = true,
            batteryLevel = 45,
            inUse = false
        )
        // From here on timeRemainingLeft is 888 instead of 0, and this call is the only one in the
        // column with hasData set to false.
        sharedVehicleMapIcon(
            color = holland2go,
            iconRes = R.drawable.ic_vehicle_car,
            textColor = text2GO,
            rentalFacilityType = ApiRentalFacilityType.RentalStation,
            timeRemainingLeft = 888,
            hasData = false,
            batteryLevel = null,
            inUse = true
        )
        // This icon differs from the previous one only in facility type (FreeFloating), hasData
        // (true) and inUse (false), so the two can be compared directly.
        sharedVehicleMapIcon(
            color = holland2go,
            iconRes = R.drawable.ic_vehicle_car,
            textColor = text2GO,
            rentalFacilityType = ApiRentalFacilityType.FreeFloating,
            timeRemainingLeft = 888,
            hasData = true,
            batteryLevel = null,
            inUse = false
        )
        // This repeats the third icon's moped, grey palette and battery 45, but switches to
        // RentalStation with inUse true.
        sharedVehicleMapIcon(
            color = grey,
            iconRes = R.drawable.ic_vehicle_moped,
            textColor = textGrey,
            rentalFacilityType = ApiRentalFacilityType.RentalStation,
            timeRemainingLeft = 888,
            hasData = true,
            batteryLevel = 45,
            inUse = true
        )
    }

    /**
     * Each card starts from getSampleVehicle(), and copy() overrides only the named fields, so
     * every other field keeps the sample's value. All three callbacks are no-op lambdas, so
     * tapping reserve, unlock or details changes nothing. The first card shows the sample
     * unchanged.
     */
    @Composable
    private fun ColumnScope.FacilityTypePreviews() {
        selectedVehicleView(
            vehicle = getSampleVehicle(),
            onVehicleReserve = {},
            onVehicleUnlockClick = {},
            onClickDetails = {}
        )
        // This card is an unavailable moped with a different primary color.
        selectedVehicleView(
            vehicle = getSampleVehicle()
                .copy(
                    primaryColor = Color.Companion.b().toArgb(),
                    modality = RentalModality.Moped,
                    available = false
                ),
            onVehicleReserve = {},
            onVehicleUnlockClick = {},
            onClickDetails = {}
        )
        // This card, the next one and the one after are all FreeFloating; together they contrast
        // maxSpeed 74 with 0 and available true with false.
        selectedVehicleView(
            vehicle = getSampleVehicle()
                .copy(
                    type = ApiRentalFacilityType.FreeFloating,
                    available = true,
                    maxSpeed = 74),
            onVehicleReserve = {},
            onVehicleUnlockClick = {},
            onClickDetails = {}
        )
        selectedVehicleView(
            vehicle = getSampleVehicle()
                .copy(
                    type = ApiRentalFacilityType.FreeFloating,
                    available = true,
                    maxSpeed = 0),
            onVehicleReserve = {},
            onVehicleUnlockClick = {},
            onClickDetails = {}
        )
        selectedVehicleView(
            vehicle = getSampleVehicle()
                .copy(
                    type = ApiRentalFacilityType.FreeFloating,
                    available = false,
                    maxSpeed = 74),
            onVehicleReserve = {},
            onVehicleUnlockClick = {},
            onClickDetails = {}
        )
        // This is the only card with selected set to false; it uses a second color pair and the
        // Bicycle modality.
        selectedVehicleView(
            vehicle = getSampleVehicle()
                .copy(
                    primaryColor = Color.Companion.d().toArgb(),
                    textColor = Color.Companion.a().toArgb(),
                    selected = false,
                    modality = RentalModality.Bicycle
                ),
            onVehicleReserve = {},
            onVehicleUnlockClick = {},
            onClickDetails = {}
        )
    }

    /**
     * stackedRentalStations is a fixed true and onStackedRentalStationsChanged ignores its input,
     * so toggling the switch cannot change what the preview shows.
     */
    @Composable
    private fun SwitchPreview() {
        nortaLioSettingsView(
            stackedRentalStations = true,
            onStackedRentalStationsChanged = {},
            onDismiss = {}
        )
    }

    /**
     * This renders the empty state for the Bicycle modality only.
     */
    @Composable
    private fun BicycleVehiclePreview() {
        emptyVehiclesView(RentalModality.Bicycle)
    }

    @Composable
    private fun VehicleListPreview() {
        // selectedVehicle is null, so no vehicle is preselected in the state. The three entries
        // use RentalStation, FreeFloating and VirtualStation, and differ in modality,
        // availability, battery level and inUse. All three entries sit at LatLng(0.0, 0.0), and
        // only the third has a vehicleId.
        vehiclesListView(
            NortaLioViewState(
                modality = RentalModality.Bicycle,
                selectedVehicle = null,
                vehicleList = listOf(
                    SharedVehicles(
                        id = "",
                        vehicleId = null,
                        name = "OV-fiets Utrecht Centraal",
                        maxSpeed = 74,
                        available = true,
                        selected = true,
                        batteryLevel = null,
                        type = ApiRentalFacilityType.RentalStation,
                        time = A11yText(visual = "123m", a11y = "123m"),
                        description = "Eenvoudig huren met deze app",
                        openStatus = "Nu open: 06:30 - 00:00",
                        primaryColor = Color.Companion.f().toArgb(),
                        textColor = Color.Companion.i().toArgb(),
                        position = LatLng(0.0, 0.0),
                        modality = RentalModality.ElectricBicycle,
                        provider = "provider",
                        inUse = false,
                        reserved = false
                    ),
                    SharedVehicles(
                        id = "",
                        vehicleId = null,
                        name = "Donkey Fiets",
                        maxSpeed = 0,
                        available = true,
                        selected = true,
                        batteryLevel = null,
                        type = ApiRentalFacilityType.FreeFloating,
                        time = A11yText(visual = "123m", a11y = "123m"),
                        description = "",
                        openStatus = "Nu open: 06:30 - 00:00",
                        primaryColor = Color.Companion.j().toArgb(),
                        textColor = Color.Companion.b().toArgb(),
                        position = LatLng(0.0, 0.0),
                        modality = RentalModality.Bicycle,
                        provider = "provider",
                        inUse = false,
                        reserved = false
                    ),
                    SharedVehicles(
                        id = "",
                        vehicleId = "1234",
                        name = "Check Scooter",
                        maxSpeed = 74,
                        available = false,
                        selected = true,
                        batteryLevel = 45,
                        type = ApiRentalFacilityType.VirtualStation,
                        time = A11yText(visual = "123m", a11y = "123m"),
                        description = "",
                        openStatus = "Nu open: 06:30 - 00:00",
                        primaryColor = Color.Companion.f().toArgb(),
                        textColor = Color.Companion.i().toArgb(),
                        position = LatLng(0.0, 0.0),
                        modality = RentalModality.Moped,
                        provider = "provider",
                        inUse = true,
                        reserved = false
                    )
                )
            ),
            onVehicleClick = {},
        )
    }

    /**
     * Each lambda is built once when the object initializes and just calls its private preview, so
     * the previews can be passed around as values.
     */
    private val bicycleLambda: @Composable () -> Unit = @Composable {
        BicycleVehiclePreview()
    }

    private val vehicleListLambda: @Composable () -> Unit = @Composable {
        VehicleListPreview()
    }

    /**
     * The ColumnScope receiver is required because FacilityTypePreviews is a ColumnScope
     * extension; the caller's Column supplies that receiver.
     */
    private val facilityTypesLambda: @Composable ColumnScope.() -> Unit = @Composable {
        FacilityTypePreviews()
    }

    private val switchLambda: @Composable () -> Unit = @Composable {
        SwitchPreview()
    }

    /**
     * As with facilityTypesLambda, this lambda needs a ColumnScope receiver to reach the extension
     * FacilityTypeColumnPreview.
     */
    private val facilityTypeColumnLambda: @Composable ColumnScope.() -> Unit = @Composable {
        FacilityTypeColumnPreview()
    }

    /**
     * This is the only public lambda in the object, so it is the only preview reachable from
     * outside.
     */
    val infoAlertSmallLambda: @Composable () -> Unit = @Composable {
        InfoAlertSmallPreview()
    }

    /**
     * This passes IconType.InfoAlertSmall to NTIconOfType with no other arguments.
     */
    @Composable
    private fun InfoAlertSmallPreview() {
        NTIconOfType(IconType.InfoAlertSmall)
    }
}
