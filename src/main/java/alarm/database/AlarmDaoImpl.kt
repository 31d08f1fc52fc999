/*
 * Implements DepartureAlarmDao on a Room database, storing each DepartureAlarm as one row of the
 * DepartureAlarm table. The init block builds three statement adapters once, and the suspend write
 * methods run them through performSuspending inside a write transaction. getAll wraps a sorted
 * SELECT in a Flow that queries again whenever that table changes, while findByJourneyId reads at
 * most one row. Both reads find columns by name with getColumnIndexOrThrow, and minutesToAlarm is
 * written as a double and read back as a Float.
 */
package alarm.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import nl.dralara.database.entity.DepartureAlarm

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class AlarmDaoImpl(
  __db: RoomDatabase,
) : DepartureAlarmDao {
  /**
   * Every method passes this database to performSuspending or createFlow, which supply the
   * connection each statement runs on.
   */
  private val __db: RoomDatabase

  /**
   * Because its SQL is INSERT OR IGNORE, a row that would break a constraint, such as a repeated
   * key, is skipped without an error, and the existing row stays as it was.
   */
  private val __insertAdapterOfDepartureAlarm: EntityInsertAdapter<DepartureAlarm>

  private val __deleteAdapterOfDepartureAlarm: EntityDeleteOrUpdateAdapter<DepartureAlarm>

  private val __updateAdapterOfDepartureAlarm: EntityDeleteOrUpdateAdapter<DepartureAlarm>
  init {
    this.__db = __db
    this.__insertAdapterOfDepartureAlarm = object : EntityInsertAdapter<DepartureAlarm>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DepartureAlarm` (`journeyId`,`from`,`to`,`departureTime`,`arrivalTime`,`alarmTime`,`alarmTimeLabel`,`minutesToAlarm`) VALUES (?,?,?,?,?,?,?,?)"

      // Positions 1 to 8 must match the column order in createQuery. The Float minutesToAlarm is
      // widened to Double because it is bound as a REAL, so 7.5f is stored as 7.5.
      protected override fun bind(statement: SQLiteStatement, entity: DepartureAlarm) {
        statement.bindText(1, entity.journeyId)
        statement.bindText(2, entity.from)
        statement.bindText(3, entity.to)
        statement.bindLong(4, entity.departureTime)
        statement.bindLong(5, entity.arrivalTime)
        statement.bindLong(6, entity.alarmTime)
        statement.bindText(7, entity.alarmTimeLabel)
        statement.bindDouble(8, entity.minutesToAlarm.toDouble())
      }
    }
    // Only journeyId is bound, so the other fields of the passed alarm are ignored. If no row has
    // that journeyId, nothing is deleted and no error is raised.
    this.__deleteAdapterOfDepartureAlarm = object : EntityDeleteOrUpdateAdapter<DepartureAlarm>()
        {
      protected override fun createQuery(): String =
          "DELETE FROM `DepartureAlarm` WHERE `journeyId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DepartureAlarm) {
        statement.bindText(1, entity.journeyId)
      }
    }
    this.__updateAdapterOfDepartureAlarm = object : EntityDeleteOrUpdateAdapter<DepartureAlarm>()
        {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DepartureAlarm` SET `journeyId` = ?,`from` = ?,`to` = ?,`departureTime` = ?,`arrivalTime` = ?,`alarmTime` = ?,`alarmTimeLabel` = ?,`minutesToAlarm` = ? WHERE `journeyId` = ?"

      // Position 9 binds journeyId a second time for the WHERE clause. Because SET writes the same
      // journeyId back, the key of the row stays the same. If no row has that journeyId, no row
      // changes.
      protected override fun bind(statement: SQLiteStatement, entity: DepartureAlarm) {
        statement.bindText(1, entity.journeyId)
        statement.bindText(2, entity.from)
        statement.bindText(3, entity.to)
        statement.bindLong(4, entity.departureTime)
        statement.bindLong(5, entity.arrivalTime)
        statement.bindLong(6, entity.alarmTime)
        statement.bindText(7, entity.alarmTimeLabel)
        statement.bindDouble(8, entity.minutesToAlarm.toDouble())
        statement.bindText(9, entity.journeyId)
      }
    }
  }

  /**
   * Runs as a write in a transaction. It returns Unit, so a caller cannot tell whether the row was
   * inserted or ignored.
   */
  public override suspend fun insertAlarm(alarm: DepartureAlarm): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDepartureAlarm.insert(_connection, alarm)
  }

  public override suspend fun deleteAlarm(alarm: DepartureAlarm): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfDepartureAlarm.handle(_connection, alarm)
  }

  public override suspend fun updateAlarm(alarm: DepartureAlarm): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfDepartureAlarm.handle(_connection, alarm)
  }

  /**
   * The Flow emits the whole table as a list, ordered by alarmTime from earliest to latest. Rows
   * with equal alarmTime come in no fixed order.
   */
  public override fun getAll(): Flow<List<DepartureAlarm>> {
    val _sql: String = "SELECT * FROM departurealarm ORDER BY alarmTime ASC"
    // The invalidation table name is lowercase, but SQLite compares table names without regard to
    // case, so it matches the `DepartureAlarm` table that the writes change.
    return createFlow(__db, false, arrayOf("departurealarm")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when a column lookup or a row read throws.
      try {
        // Each lookup throws if the result set has no column with that name, so a changed table
        // schema fails here before any rows are read.
        val _columnIndexOfJourneyId: Int = getColumnIndexOrThrow(_stmt, "journeyId")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
        val _columnIndexOfDepartureTime: Int = getColumnIndexOrThrow(_stmt, "departureTime")
        val _columnIndexOfArrivalTime: Int = getColumnIndexOrThrow(_stmt, "arrivalTime")
        val _columnIndexOfAlarmTime: Int = getColumnIndexOrThrow(_stmt, "alarmTime")
        val _columnIndexOfAlarmTimeLabel: Int = getColumnIndexOrThrow(_stmt, "alarmTimeLabel")
        val _columnIndexOfMinutesToAlarm: Int = getColumnIndexOrThrow(_stmt, "minutesToAlarm")
        val _result: MutableList<DepartureAlarm> = mutableListOf()
        // Each step moves to the next row. An empty table gives an empty list, not null.
        while (_stmt.step()) {
          val _item: DepartureAlarm
          val _tmpJourneyId: String
          _tmpJourneyId = _stmt.getText(_columnIndexOfJourneyId)
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpTo: String
          _tmpTo = _stmt.getText(_columnIndexOfTo)
          val _tmpDepartureTime: Long
          _tmpDepartureTime = _stmt.getLong(_columnIndexOfDepartureTime)
          val _tmpArrivalTime: Long
          _tmpArrivalTime = _stmt.getLong(_columnIndexOfArrivalTime)
          val _tmpAlarmTime: Long
          _tmpAlarmTime = _stmt.getLong(_columnIndexOfAlarmTime)
          val _tmpAlarmTimeLabel: String
          _tmpAlarmTimeLabel = _stmt.getText(_columnIndexOfAlarmTimeLabel)
          val _tmpMinutesToAlarm: Float
          // This is the opposite of the bind: the stored double is narrowed back to a Float, so a
          // stored 7.5 becomes 7.5f.
          _tmpMinutesToAlarm = _stmt.getDouble(_columnIndexOfMinutesToAlarm).toFloat()
          _item =
              DepartureAlarm(_tmpJourneyId,_tmpFrom,_tmpTo,_tmpDepartureTime,_tmpArrivalTime,_tmpAlarmTime,_tmpAlarmTimeLabel,_tmpMinutesToAlarm)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findByJourneyId(journeyId: String): DepartureAlarm? {
    // journeyId is compared for exact, case-sensitive equality, so only the row with that key
    // matches.
    val _sql: String = "SELECT * FROM departurealarm WHERE journeyId = ? LIMIT 1"
    // Unlike the write methods, this runs as read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has a single placeholder, so journeyId is bound at position 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, journeyId)
        val _columnIndexOfJourneyId: Int = getColumnIndexOrThrow(_stmt, "journeyId")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfTo: Int = getColumnIndexOrThrow(_stmt, "to")
        val _columnIndexOfDepartureTime: Int = getColumnIndexOrThrow(_stmt, "departureTime")
        val _columnIndexOfArrivalTime: Int = getColumnIndexOrThrow(_stmt, "arrivalTime")
        val _columnIndexOfAlarmTime: Int = getColumnIndexOrThrow(_stmt, "alarmTime")
        val _columnIndexOfAlarmTimeLabel: Int = getColumnIndexOrThrow(_stmt, "alarmTimeLabel")
        val _columnIndexOfMinutesToAlarm: Int = getColumnIndexOrThrow(_stmt, "minutesToAlarm")
        val _result: DepartureAlarm?
        if (_stmt.step()) {
          val _tmpJourneyId: String
          _tmpJourneyId = _stmt.getText(_columnIndexOfJourneyId)
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpTo: String
          _tmpTo = _stmt.getText(_columnIndexOfTo)
          val _tmpDepartureTime: Long
          _tmpDepartureTime = _stmt.getLong(_columnIndexOfDepartureTime)
          val _tmpArrivalTime: Long
          _tmpArrivalTime = _stmt.getLong(_columnIndexOfArrivalTime)
          val _tmpAlarmTime: Long
          _tmpAlarmTime = _stmt.getLong(_columnIndexOfAlarmTime)
          val _tmpAlarmTimeLabel: String
          _tmpAlarmTimeLabel = _stmt.getText(_columnIndexOfAlarmTimeLabel)
          val _tmpMinutesToAlarm: Float
          _tmpMinutesToAlarm = _stmt.getDouble(_columnIndexOfMinutesToAlarm).toFloat()
          _result =
              DepartureAlarm(_tmpJourneyId,_tmpFrom,_tmpTo,_tmpDepartureTime,_tmpArrivalTime,_tmpAlarmTime,_tmpAlarmTimeLabel,_tmpMinutesToAlarm)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column is stored directly as text, integer or real.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
