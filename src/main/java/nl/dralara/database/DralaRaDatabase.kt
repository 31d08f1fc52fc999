package nl.dralara.database

import dao.DepartureAlarmDao
import alarm.database.ExtraPlannerOptionsRepository
import persistence.BaseDatabase

/**
 * Database holding the departure alarms and the extra planner options.
 */
abstract class DralaRaDatabase : BaseDatabase() {
    /**
     * DralaRaDatabase_Impl builds each DAO lazily on first access.
     */
    abstract val departureAlarmDao: DepartureAlarmDao
    abstract val extraPlannerOptionsDao: ExtraPlannerOptionsRepository
}
