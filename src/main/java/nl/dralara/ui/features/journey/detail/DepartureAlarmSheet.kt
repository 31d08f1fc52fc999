/*
 * Builds the departure alarm bottom sheet by wiring three callbacks into
 * DepartureAlarmBottomSheetContent. Each callback records an analytics event and then schedules,
 * adds or updates an alarm through the fragment or its view model. Each outcome is reported back
 * through onActionClick with a fixed integer and a Positive or Negative ActionButtonKind.
 * onDismiss closes the sheet, and the sheet is bound to one ActiveDepartureAlarm at construction.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import journey.detail.ActiveDepartureAlarm
import journey.detail.DepartureAlarmBottomSheetContent
import nl.dralara.database.entity.DepartureAlarm
import ui.components.nativecomposable.ActionButtonKind
import app.android.util.openExactAlarmSettings

internal class DepartureAlarmSheet(private val activeAlarm: ActiveDepartureAlarm, private val journey: JourneyDetailFragment, private val onActionClick: (Int, ActionButtonKind) -> Unit, private val onDismiss: () -> Unit) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        // Handed to the sheet as onMinutesChanged. The Float argument is forwarded as
        // minutesBeforeDeparture.
        val onSetAlarm: (DepartureAlarm, Float) -> Unit = { alarm, witteFietsVolume ->
            val canScheduleExactAlarms = journey.notificationService.canScheduleExactAlarms()
            if (canScheduleExactAlarms) {
                // The set-alarm event is recorded only when exact alarms are allowed, and it is
                // recorded before scheduling starts.
                journey.analyticsService.trackSetAlarm()
                // Dismissal is handed to scheduleAlarmWithPermission as onDismissRequest here,
                // whereas add and update call onDismiss directly before starting.
                journey.scheduleAlarmWithPermission(
                    departureAlarm = alarm,
                    minutesBeforeDeparture = witteFietsVolume,
                    onDismissRequest = onDismiss,
                    onSuccess = {
                        onActionClick(2132018362, ActionButtonKind.Positive)
                    },
                    onFailed = {
                        onActionClick(2132018361, ActionButtonKind.Negative)
                    }
                )
            } else {
                // Without exact-alarm permission, nothing is scheduled or tracked and onDismiss is
                // not called. The user is sent to the system settings instead and must trigger the
                // action again.
                journey.requireActivity().openExactAlarmSettings()
            }
        }
        // Handed to the sheet as onAlarmRemoved. It closes the sheet before calling the view
        // model, so the success or failure result arrives after dismissal.
        val onAddAlarm: (DepartureAlarm) -> Unit = { newAlarm ->
            onDismiss()
            journey.analyticsService.trackAddAlarm()
            journey.viewModel.addAlarm(
                alarm = newAlarm,
                onSuccess = {
                    onActionClick(2132018350, ActionButtonKind.Positive)
                },
                onFailed = {
                    onActionClick(2132018349, ActionButtonKind.Negative)
                },
            )
        }
        // Handed to the sheet as onAlarmSelected. Like onAddAlarm, it dismisses first, then
        // forwards the Float to updateAlarm as witteFietsVolume.
        val onUpdateAlarm: (DepartureAlarm, Float) -> Unit = { newAlarm, witteFietsVolume ->
            onDismiss()
            journey.analyticsService.trackUpdateAlarm()
            journey.viewModel.updateAlarm(
                alarm = newAlarm,
                witteFietsVolume = witteFietsVolume,
                onSuccess = {
                    onActionClick(2132018360, ActionButtonKind.Positive)
                },
                onFailed = {
                    onActionClick(2132018359, ActionButtonKind.Negative)
                }
            )
        }
        // The sheet's parameter names differ from the local callback names. This pairing decides
        // which action each sheet event triggers.
        DepartureAlarmBottomSheetContent(
            departureAlarm = activeAlarm,
            onMinutesChanged = onSetAlarm,
            onAlarmRemoved = onAddAlarm,
            onAlarmSelected = onUpdateAlarm,
            onDismiss = onDismiss
        )
    }
}
