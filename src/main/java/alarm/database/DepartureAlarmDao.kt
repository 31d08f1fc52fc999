package alarm.database

import kotlinx.coroutines.flow.Flow
import nl.dralara.database.entity.DepartureAlarm

/**
 * Room DAO for the DepartureAlarm table; AlarmDaoImpl is its implementation.
 */
interface DepartureAlarmDao {
    suspend fun insertAlarm(alarm: DepartureAlarm)

    suspend fun deleteAlarm(alarm: DepartureAlarm)

    suspend fun updateAlarm(alarm: DepartureAlarm)

    fun getAll(): Flow<List<DepartureAlarm>>

    suspend fun findByJourneyId(journeyId: String): DepartureAlarm?
}
