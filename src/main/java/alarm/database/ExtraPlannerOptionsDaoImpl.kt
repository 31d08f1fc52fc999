/*
 * Stores and reads ExtraPlannerOptions rows through Room's connection-based API. insert and update
 * each run a write transaction that hands the entity to an adapter, whose bind method turns the
 * maps into JSON text with ModalityPartConverters, booleans into 1 or 0 and the nullable WmoType
 * into its name or NULL. getAll runs a read-only query and rebuilds one entity from the first row
 * using the reverse conversions. The adapters' bind order, the SQL column lists, the column names
 * read in queryOptions, and the pairing of wmoTypeToString with parseWmoType must all change
 * together.
 */
package alarm.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import nl.dralara.database.entity.ExtraPlannerOptions
import nl.dralara.database.entity.ModalityPartConverters
import nl.dralara.services.api.model.WmoType

class ExtraPlannerOptionsDaoImpl(
    private val database: RoomDatabase
) : ExtraPlannerOptionsRepository {

    private val converters = ModalityPartConverters()

    private val insertionAdapter =
        object : EntityInsertAdapter<ExtraPlannerOptions>() {
            // OR IGNORE skips a row that breaks a constraint, such as an existing id, without an
            // error. nullif(?, 0) sends an id of 0 as NULL rather than the literal 0.
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `ExtraPlannerOptions` (`id`,`modalityOptions`,`limitWalking`,`planAccessible`,`extraInterchangeTime`,`speedSliders`,`timeSliders`,`allowAlternative`,`wmoType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
            override fun bind(
                statement: SQLiteStatement,
                entity: ExtraPlannerOptions
            ) {
                // Parameter indexes follow the column list in createQuery: 1 is id through 9 is
                // wmoType.
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(
                    2,
                    converters.mapWithModalityPartValuesToJson(entity.modalityOptions)
                )
                // Booleans are stored as 1 or 0, and queryOptions reads any nonzero value back as
                // true.
                statement.bindLong(3, if (entity.limitWalking) 1 else 0)
                statement.bindLong(4, if (entity.planAccessible) 1 else 0)
                statement.bindLong(5, entity.extraInterchangeTime.toLong())
                statement.bindText(
                    6,
                    converters.mapWithJourneyMileModalityValuesToJson(entity.speedSliders)
                )
                statement.bindText(
                    7,
                    converters.mapWithJourneyMileModalityValuesToJson(entity.timeSliders)
                )
                statement.bindLong(8, if (entity.allowAlternative) 1 else 0)
                // The local copy lets the nullable property be smart-cast in the else branch.
                val wmoValue = entity.wmoType
                if (wmoValue == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, wmoTypeToString(wmoValue))
                }
            }
        }

    private val updateAdapter =
        object : EntityDeleteOrUpdateAdapter<ExtraPlannerOptions>() {
            // Every column is rewritten for the row whose id equals parameter 10. OR ABORT stops
            // the statement on a constraint conflict. If no row has that id, nothing changes.
            override fun createQuery(): String =
                "UPDATE OR ABORT `ExtraPlannerOptions` SET `id` = ?,`modalityOptions` = ?,`limitWalking` = ?,`planAccessible` = ?,`extraInterchangeTime` = ?,`speedSliders` = ?,`timeSliders` = ?,`allowAlternative` = ?,`wmoType` = ? WHERE `id` = ?"
            override fun bind(
                statement: SQLiteStatement,
                entity: ExtraPlannerOptions
            ) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(
                    2,
                    converters.mapWithModalityPartValuesToJson(entity.modalityOptions)
                )
                statement.bindLong(3, if (entity.limitWalking) 1 else 0)
                statement.bindLong(4, if (entity.planAccessible) 1 else 0)
                statement.bindLong(5, entity.extraInterchangeTime.toLong())
                statement.bindText(
                    6,
                    converters.mapWithJourneyMileModalityValuesToJson(entity.speedSliders)
                )
                statement.bindText(
                    7,
                    converters.mapWithJourneyMileModalityValuesToJson(entity.timeSliders)
                )
                statement.bindLong(8, if (entity.allowAlternative) 1 else 0)
                val wmoType = entity.wmoType
                if (wmoType == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, wmoTypeToString(wmoType))
                }
                // The WHERE id is bound to the same value as the SET id, so an update rewrites a
                // row in place and never moves it to another id.
                statement.bindLong(10, entity.id.toLong())
            }
        }

    override suspend fun insert(options: ExtraPlannerOptions) {
        // The arguments request a writable connection inside a transaction; update uses the same
        // settings.
        performSuspending(database, false, true) { connection ->
            insertOptions(options, connection)
        }
    }

    override suspend fun update(options: ExtraPlannerOptions) {
        performSuspending(database, false, true) { connection ->
            updateOptions(options, connection)
        }
    }

    override suspend fun getAll(): ExtraPlannerOptions? {
        // The connection is read-only with no transaction. The query has no WHERE or ORDER BY, so
        // with several rows the one returned depends on SQLite's scan order. An empty table yields
        // null.
        return performSuspending(database, true, false) { connection ->
            val sql = "SELECT * FROM extraPlannerOptions"
            queryOptions(sql, connection)
        }
    }

    /**
     * This is the inverse of wmoTypeToString. Any other stored text throws
     * IllegalArgumentException, which makes the whole getAll call fail.
     */
    private fun parseWmoType(s: String): WmoType {
        return when (s) {
            "WMO" -> WmoType.WMO
            "WMO_ONLY" -> WmoType.WMO_ONLY
            else -> {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: ${s}")
            }
        }
    }

    private fun wmoTypeToString(type: WmoType): String {
        // The when has no else branch, so a new WmoType constant fails to compile here until it is
        // mapped. parseWmoType must then get the matching string.
        return when (type) {
            WmoType.WMO -> "WMO"
            WmoType.WMO_ONLY -> "WMO_ONLY"
        }
    }

    private fun queryOptions(sql: String, connection: SQLiteConnection): ExtraPlannerOptions? {
        val stmt = connection.prepare(sql)
        // use closes the statement even when a column lookup or conversion throws. The return
        // inside the block leaves queryOptions directly.
        stmt.use {
            // Columns are found by name, so the column order of SELECT * does not matter, but a
            // missing column throws.
            val _cursorIndexOfId = getColumnIndexOrThrow(stmt, "id")
            val _cursorIndexOfModalityOptions = getColumnIndexOrThrow(stmt, "modalityOptions")
            val _cursorIndexOfLimitWalking = getColumnIndexOrThrow(stmt, "limitWalking")
            val _cursorIndexOfPlanAccessible = getColumnIndexOrThrow(stmt, "planAccessible")
            val _cursorIndexOfExtraInterchangeTime = getColumnIndexOrThrow(stmt, "extraInterchangeTime")
            val _cursorIndexOfSpeedSliders = getColumnIndexOrThrow(stmt, "speedSliders")
            val _cursorIndexOfTimeSliders = getColumnIndexOrThrow(stmt, "timeSliders")
            val _cursorIndexOfAllowAlternative = getColumnIndexOrThrow(stmt, "allowAlternative")
            val _cursorIndexOfWmoType = getColumnIndexOrThrow(stmt, "wmoType")

            // step() moves to the first row and returns false when there is none. Rows after the
            // first are never read.
            return if (stmt.step()) {
                // If a converter returns null for any map column, construction throws
                // IllegalStateException instead of giving a partial entity. The id is read as a
                // Long and cut down to Int.
                ExtraPlannerOptions(
                    id = stmt.getLong(_cursorIndexOfId).toInt(),
                    modalityOptions = converters.jsonToMapWithModalityPartValues(
                        stmt.getText(_cursorIndexOfModalityOptions)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.Map<nl.dralara.domain.ModalityPart, kotlin.Boolean>', but it was NULL."),
                    limitWalking = stmt.getLong(_cursorIndexOfLimitWalking).toInt() != 0,
                    planAccessible = stmt.getLong(_cursorIndexOfPlanAccessible).toInt() != 0,
                    extraInterchangeTime = stmt.getLong(_cursorIndexOfExtraInterchangeTime).toInt(),
                    speedSliders = converters.jsonToMapWithJourneyMileModalityValues(
                        stmt.getText(_cursorIndexOfSpeedSliders)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.Map<nl.dralara.database.entity.JourneyMileModality, kotlin.Float>', but it was NULL."),
                    timeSliders = converters.jsonToMapWithJourneyMileModalityValues(
                        stmt.getText(_cursorIndexOfTimeSliders)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.Map<nl.dralara.database.entity.JourneyMileModality, kotlin.Float>', but it was NULL."),
                    allowAlternative = stmt.getLong(_cursorIndexOfAllowAlternative).toInt() != 0,
                    wmoType = if (stmt.isNull(_cursorIndexOfWmoType)) {
                        // A NULL column gives a null wmoType, mirroring bindNull(9) in both
                        // adapters.
                        null
                    } else {
                        parseWmoType(stmt.getText(_cursorIndexOfWmoType))
                    }
                )
            } else {
                null
            }
        }
    }

    private fun insertOptions(options: ExtraPlannerOptions, connection: SQLiteConnection) {
        // The insert runs on the transaction connection opened in insert. A row ignored because of
        // a conflict raises no error.
        insertionAdapter.insert(connection, options)
    }

    private fun updateOptions(options: ExtraPlannerOptions, connection: SQLiteConnection) {
        // handle binds the entity and executes the UPDATE. The count of changed rows is not used.
        updateAdapter.handle(connection, options)
    }

    companion object {
        fun requiredConverters(): List<KClass<*>> = emptyList()
    }
}
