/*
 * Lists the three live states a timetable response can report.
 */
package nl.dralara.services.api.model

enum class ApiTimetableLiveStatus {
    Unknown, Arrived, Departed
}
