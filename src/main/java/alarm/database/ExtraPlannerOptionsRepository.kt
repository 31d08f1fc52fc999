package alarm.database

import nl.dralara.database.entity.ExtraPlannerOptions

/**
 * Room DAO for the ExtraPlannerOptions table; ExtraPlannerOptionsDaoImpl is its implementation.
 */
interface ExtraPlannerOptionsRepository {
    suspend fun insert(options: ExtraPlannerOptions)

    suspend fun update(options: ExtraPlannerOptions)

    suspend fun getAll(): ExtraPlannerOptions?
}
