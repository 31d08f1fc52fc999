/*
 * Implements the Room database for departure alarms and extra planner options. The open delegate
 * creates both tables at schema version 4, records the schema's identity hash in
 * room_master_table, and on open checks every live table column by column against the expected
 * description, failing validation on the first table that differs. Upgrades use the three listed
 * auto-migrations, with FTS sync triggers dropped before migrating. Each DAO is built lazily once
 * per database instance, and the invalidation tracker watches both tables so observers learn of
 * changes.
 */
package nl.dralara.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo as TableSchema
import androidx.room.util.dropFtsSyncTriggers
import alarm.database.AlarmDaoImpl
import alarm.database.DepartureAlarmDao
import alarm.database.ExtraPlannerOptionsDaoImpl
import alarm.database.ExtraPlannerOptionsRepository
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import migration.FirstAutoMigration
import migration.SecondAutoMigration
import migration.ThirdAutoMigration

class DralaRaDatabase_Impl : DralaRaDatabase() {
    /**
     * A plain lazy is synchronized, so concurrent first reads of departureAlarmDao still share one
     * AlarmDaoImpl bound to this database.
     */
    private val _departureAlarmDao = lazy { AlarmDaoImpl(this) }

    private val _extraPlannerOptionsDao = lazy { ExtraPlannerOptionsDaoImpl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 4; the first hash is the same value createAllTables stores in
        // room_master_table, and Room checks the stored value against these hashes when the file
        // is opened.
        return object : RoomOpenDelegate(
            4,
            "e694abb243467f480dbaf2253593071b", "30a1a37a7df2c31313038b2700796738",
        ) {
            override fun createAllTables(connection: SQLiteConnection) {
                // Every DepartureAlarm column is NOT NULL, and journeyId alone is the primary key,
                // so one row exists per journey.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `DepartureAlarm` (`journeyId` TEXT NOT NULL, `from` TEXT NOT NULL, `to` TEXT NOT NULL, `departureTime` INTEGER NOT NULL, `arrivalTime` INTEGER NOT NULL, `alarmTime` INTEGER NOT NULL, `alarmTimeLabel` TEXT NOT NULL, `minutesToAlarm` REAL NOT NULL, PRIMARY KEY(`journeyId`))",
                )
                // Only wmoType may be null, with DEFAULT NULL; validation below expects exactly
                // this, so the column definition and its expected TableSchema.Column must change
                // together.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `ExtraPlannerOptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modalityOptions` TEXT NOT NULL, `limitWalking` INTEGER NOT NULL, `planAccessible` INTEGER NOT NULL, `extraInterchangeTime` INTEGER NOT NULL, `speedSliders` TEXT NOT NULL, `timeSliders` TEXT NOT NULL, `allowAlternative` INTEGER NOT NULL, `wmoType` TEXT DEFAULT NULL)",
                )
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                )
                // The fixed id 42 with INSERT OR REPLACE keeps a single row holding the identity
                // hash, overwritten instead of duplicated.
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e694abb243467f480dbaf2253593071b')",
                )
            }

            /**
             * Drops only the two entity tables; room_master_table is left in place.
             */
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `DepartureAlarm`")
                connection.execSQL("DROP TABLE IF EXISTS `ExtraPlannerOptions`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Opening a connection starts the invalidation tracker on it, which observers need
                // for change notifications.
                this@DralaRaDatabase_Impl.internalInitInvalidationTracker(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Runs before any migration step so that FTS sync triggers cannot fire while
                // tables are altered.
                dropFtsSyncTriggers(connection)
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsDepartureAlarm = mutableMapOf<String, TableSchema.Column>()
                // Column arguments are name, SQL type, not-null flag, position in the primary key
                // (1 here for the only key column, 0 for non-key columns), default value and
                // creation source.
                _columnsDepartureAlarm.put(
                    "journeyId",
                    TableSchema.Column("journeyId", "TEXT", true, 1, null, 1),
                )
                _columnsDepartureAlarm.put(
                    "from",
                    TableSchema.Column("from", "TEXT", true, 0, null, 1),
                )
                _columnsDepartureAlarm.put("to", TableSchema.Column("to", "TEXT", true, 0, null, 1))
                _columnsDepartureAlarm.put(
                    "departureTime",
                    TableSchema.Column("departureTime", "INTEGER", true, 0, null, 1),
                )
                _columnsDepartureAlarm.put(
                    "arrivalTime",
                    TableSchema.Column("arrivalTime", "INTEGER", true, 0, null, 1),
                )
                _columnsDepartureAlarm.put(
                    "alarmTime",
                    TableSchema.Column("alarmTime", "INTEGER", true, 0, null, 1),
                )
                _columnsDepartureAlarm.put(
                    "alarmTimeLabel",
                    TableSchema.Column("alarmTimeLabel", "TEXT", true, 0, null, 1),
                )
                _columnsDepartureAlarm.put(
                    "minutesToAlarm",
                    TableSchema.Column("minutesToAlarm", "REAL", true, 0, null, 1),
                )
                // Empty sets mean no foreign keys or indices are expected; an index added to the
                // live table would make the comparison fail.
                val _foreignKeysDepartureAlarm = mutableSetOf<TableSchema.ForeignKey>()
                val _indicesDepartureAlarm = mutableSetOf<TableSchema.Index>()
                val _infoDepartureAlarm = TableSchema(
                    "DepartureAlarm",
                    _columnsDepartureAlarm,
                    _foreignKeysDepartureAlarm,
                    _indicesDepartureAlarm,
                )
                // Reads the table's actual columns, keys and indices from the open connection for
                // comparison.
                val _existingDepartureAlarm = TableSchema.read(
                    connection,
                    "DepartureAlarm",
                )
                // Returns at the first mismatch, so ExtraPlannerOptions is not checked when
                // DepartureAlarm already differs; the message lists the expected and found
                // schemas.
                if (!_infoDepartureAlarm.equals(_existingDepartureAlarm)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "DepartureAlarm(nl.dralara.database.entity.DepartureAlarm).\n" +
                                " Expected:\n" + _infoDepartureAlarm + "\n" +
                                " Found:\n" + _existingDepartureAlarm,
                    )
                }
                val _columnsExtraPlannerOptions = mutableMapOf<String, TableSchema.Column>()
                _columnsExtraPlannerOptions.put("id", TableSchema.Column("id", "INTEGER", true, 1, null, 1))
                _columnsExtraPlannerOptions.put(
                    "modalityOptions",
                    TableSchema.Column("modalityOptions", "TEXT", true, 0, null, 1),
                )
                _columnsExtraPlannerOptions.put(
                    "limitWalking",
                    TableSchema.Column("limitWalking", "INTEGER", true, 0, null, 1),
                )
                _columnsExtraPlannerOptions.put(
                    "planAccessible",
                    TableSchema.Column("planAccessible", "INTEGER", true, 0, null, 1),
                )
                _columnsExtraPlannerOptions.put(
                    "extraInterchangeTime",
                    TableSchema.Column("extraInterchangeTime", "INTEGER", true, 0, null, 1),
                )
                _columnsExtraPlannerOptions.put(
                    "speedSliders",
                    TableSchema.Column("speedSliders", "TEXT", true, 0, null, 1),
                )
                _columnsExtraPlannerOptions.put(
                    "timeSliders",
                    TableSchema.Column("timeSliders", "TEXT", true, 0, null, 1),
                )
                _columnsExtraPlannerOptions.put(
                    "allowAlternative",
                    TableSchema.Column("allowAlternative", "INTEGER", true, 0, null, 1),
                )
                _columnsExtraPlannerOptions.put(
                    "wmoType",
                    TableSchema.Column("wmoType", "TEXT", false, 0, "NULL", 1),
                )
                val _foreignKeysExtraPlannerOptions = mutableSetOf<TableSchema.ForeignKey>()
                val _indicesExtraPlannerOptions = mutableSetOf<TableSchema.Index>()
                val _infoExtraPlannerOptions = TableSchema(
                    "ExtraPlannerOptions",
                    _columnsExtraPlannerOptions,
                    _foreignKeysExtraPlannerOptions,
                    _indicesExtraPlannerOptions,
                )
                val _existingExtraPlannerOptions = TableSchema.read(
                    connection,
                    "ExtraPlannerOptions",
                )
                if (!_infoExtraPlannerOptions.equals(_existingExtraPlannerOptions)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "ExtraPlannerOptions(nl.dralara.database.entity.ExtraPlannerOptions).\n" +
                                " Expected:\n" + _infoExtraPlannerOptions + "\n" +
                                " Found:\n" + _existingExtraPlannerOptions,
                    )
                }
                // Reached only when both tables match their expected schemas.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
    }

    /**
     * The specs map is not read, because none of the three migrations requires a spec; the list
     * order is the order handed to Room.
     */
    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        return mutableListOf(
            FirstAutoMigration(),
            SecondAutoMigration(),
            ThirdAutoMigration(),
        )
    }

    /**
     * No shadow tables or views are mapped, so only the two named tables are tracked for changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "DepartureAlarm", "ExtraPlannerOptions",
    )

    /**
     * Empties both tables; the foreign-key check is off because neither table has foreign keys.
     */
    override fun clearAllTables() {
        super.performClear(false, "DepartureAlarm", "ExtraPlannerOptions")
    }

    /**
     * Empty, consistent with createAutoMigrations not using any spec instance.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()

    /**
     * Maps each DAO interface to the converter classes its implementation reports, which Room
     * checks against the converters supplied at build time.
     */
    override fun getRequiredTypeConverterClasses():
            Map<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
        put(DepartureAlarmDao::class, AlarmDaoImpl.getRequiredConverters())
        put(ExtraPlannerOptionsRepository::class, ExtraPlannerOptionsDaoImpl.requiredConverters())
    }

    /**
     * The first read builds the DAO; later reads return that same instance.
     */
    override val departureAlarmDao: DepartureAlarmDao
        get() = _departureAlarmDao.value

    override val extraPlannerOptionsDao: ExtraPlannerOptionsRepository
        get() = _extraPlannerOptionsDao.value
}
