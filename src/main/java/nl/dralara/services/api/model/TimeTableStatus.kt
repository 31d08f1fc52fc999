/*
 * Enumerates the states a timetable entry can report, from planned to ended.
 */
package nl.dralara.services.api.model

enum class TimeTableStatus {
    OnTime, Early, Delayed, Cancelled, Arrived, Departed, NotStopped, Unknown, Ended, Planned;
}
