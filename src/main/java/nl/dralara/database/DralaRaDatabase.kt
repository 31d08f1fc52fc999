package nl.dralara.database

import alarm.database.DepartureAlarmDao
import alarm.database.ExtraPlannerOptionsRepository
import androidx.room.RoomDatabase

/**
 * Database holding the departure alarms and the extra planner options.
 */
abstract class DralaRaDatabase : RoomDatabase() {
    /**
     * DralaRaDatabase_Impl builds each DAO lazily on first access.
     */
    abstract val departureAlarmDao: DepartureAlarmDao
    abstract val extraPlannerOptionsDao: ExtraPlannerOptionsRepository
}
