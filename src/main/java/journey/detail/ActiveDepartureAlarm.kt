/*
 * Pairs a stored departure alarm with its mode and restriction; isEditing holds only in Edit mode.
 */
package journey.detail

import nl.dralara.database.entity.DepartureAlarm

data class ActiveDepartureAlarm(
    val departureAlarm: DepartureAlarm,
    val alarmState: DepartureAlarmMode,
    val alarmNotPossibleReason: DepartureAlarmRestriction,
) {
    val isEditing = alarmState == DepartureAlarmMode.Edit
}
