package alarm.database

import U3.e_2
import U3.f_2
import U3.u_2
import app.sql.d_2
import kotlin.reflect.KClass
import nl.dralara.database.entity.DepartureAlarm

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class AlarmDaoImpl(
  __db: u_2,
) : AlarmDao {
  private val __db: u_2

  private val __insertAdapterOfDepartureAlarm: f_2<DepartureAlarm>

  private val __deleteAdapterOfDepartureAlarm: e_2<DepartureAlarm>

  private val __updateAdapterOfDepartureAlarm: e_2<DepartureAlarm>
  init {
    this.__db = __db
    // INSERT OR IGNORE makes an insert that hits a constraint conflict leave the stored row as it
    // is and drop the new alarm without an error.
    this.__insertAdapterOfDepartureAlarm = object : f_2<DepartureAlarm>() {
      protected override fun b(): String =
          "INSERT OR IGNORE INTO `DepartureAlarm` (`journeyId`,`from`,`to`,`departureTime`,`arrivalTime`,`alarmTime`,`alarmTimeLabel`,`minutesToAlarm`) VALUES (?,?,?,?,?,?,?,?)"

      // Bind indices are 1-based and follow the column order in the SQL above, so changing one
      // means changing the other.
      protected override fun a(statement: d_2, entity: DepartureAlarm) {
        statement.d0(1, entity.journeyId)
        statement.d0(2, entity.from)
        statement.d0(3, entity.to)
        statement.B(4, entity.departureTime)
        statement.B(5, entity.arrivalTime)
        statement.B(6, entity.alarmTime)
        statement.d0(7, entity.alarmTimeLabel)
        // The Float is bound as a Double, and reads narrow it back to Float.
        statement.o(8, entity.minutesToAlarm.toDouble())
      }
    }
    this.__deleteAdapterOfDepartureAlarm = object : e_2<DepartureAlarm>()
        {
      protected override fun b(): String =
          "DELETE FROM `DepartureAlarm` WHERE `journeyId` = ?"

      // Rows are matched only by journeyId; other fields of the entity are ignored.
      protected override fun a(statement: d_2, entity: DepartureAlarm) {
        statement.d0(1, entity.journeyId)
      }
    }
    this.__updateAdapterOfDepartureAlarm = object : e_2<DepartureAlarm>()
        {
      protected override fun b(): String =
          "UPDATE OR ABORT `DepartureAlarm` SET `journeyId` = ?,`from` = ?,`to` = ?,`departureTime` = ?,`arrivalTime` = ?,`alarmTime` = ?,`alarmTimeLabel` = ?,`minutesToAlarm` = ? WHERE `journeyId` = ?"

      // Parameter 9 is the WHERE key. It takes the same journeyId as the SET value, so an alarm
      // with no stored row updates nothing.
      protected override fun a(statement: d_2, entity: DepartureAlarm) {
        statement.d0(1, entity.journeyId)
        statement.d0(2, entity.from)
        statement.d0(3, entity.to)
        statement.B(4, entity.departureTime)
        statement.B(5, entity.arrivalTime)
        statement.B(6, entity.alarmTime)
        statement.d0(7, entity.alarmTimeLabel)
        statement.o(8, entity.minutesToAlarm.toDouble())
        statement.d0(9, entity.journeyId)
      }
    }
  }

  public override suspend fun insertAlarm(alarm: DepartureAlarm): Unit = a4.b_2.d(__db,
      false, true) { _connection ->
    __insertAdapterOfDepartureAlarm.c(_connection, alarm)
  }

  public override suspend fun deleteAlarm(alarm: DepartureAlarm): Unit = a4.b_2.d(__db,
      false, true) { _connection ->
    __deleteAdapterOfDepartureAlarm.c(_connection, alarm)
  }

  public override suspend fun updateAlarm(alarm: DepartureAlarm): Unit = a4.b_2.d(__db,
      false, true) { _connection ->
    __updateAdapterOfDepartureAlarm.c(_connection, alarm)
  }

  public override fun getAll(): Bl.f_2<List<DepartureAlarm>> {
    // Earliest alarm first. SQLite table names ignore case, so this is the same table the writes
    // use.
    val _sql: String = "SELECT * FROM departurealarm ORDER BY alarmTime ASC"
    return W3.j_2.a(__db, false, arrayOf("departurealarm")) { _connection ->
      val _stmt: d_2 = _connection.o2(_sql)
      try {
        // Column indices are looked up by name once per query, not once per row.
        val _columnIndexOfJourneyId: Int = a4.j_2.c(_stmt, "journeyId")
        val _columnIndexOfFrom: Int = a4.j_2.c(_stmt, "from")
        val _columnIndexOfTo: Int = a4.j_2.c(_stmt, "to")
        val _columnIndexOfDepartureTime: Int = a4.j_2.c(_stmt, "departureTime")
        val _columnIndexOfArrivalTime: Int = a4.j_2.c(_stmt, "arrivalTime")
        val _columnIndexOfAlarmTime: Int = a4.j_2.c(_stmt, "alarmTime")
        val _columnIndexOfAlarmTimeLabel: Int = a4.j_2.c(_stmt, "alarmTimeLabel")
        val _columnIndexOfMinutesToAlarm: Int = a4.j_2.c(_stmt, "minutesToAlarm")
        val _result: MutableList<DepartureAlarm> = mutableListOf()
        while (_stmt.k2()) {
          val _item: DepartureAlarm
          val _tmpJourneyId: String
          _tmpJourneyId = _stmt.P1(_columnIndexOfJourneyId)
          val _tmpFrom: String
          _tmpFrom = _stmt.P1(_columnIndexOfFrom)
          val _tmpTo: String
          _tmpTo = _stmt.P1(_columnIndexOfTo)
          val _tmpDepartureTime: Long
          _tmpDepartureTime = _stmt.getLong(_columnIndexOfDepartureTime)
          val _tmpArrivalTime: Long
          _tmpArrivalTime = _stmt.getLong(_columnIndexOfArrivalTime)
          val _tmpAlarmTime: Long
          _tmpAlarmTime = _stmt.getLong(_columnIndexOfAlarmTime)
          val _tmpAlarmTimeLabel: String
          _tmpAlarmTimeLabel = _stmt.P1(_columnIndexOfAlarmTimeLabel)
          val _tmpMinutesToAlarm: Float
          _tmpMinutesToAlarm = _stmt.getDouble(_columnIndexOfMinutesToAlarm).toFloat()
          _item =
              DepartureAlarm(_tmpJourneyId,_tmpFrom,_tmpTo,_tmpDepartureTime,_tmpArrivalTime,_tmpAlarmTime,_tmpAlarmTimeLabel,_tmpMinutesToAlarm)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun findByJourneyId(journeyId: String): DepartureAlarm? {
    // With LIKE, `%` and `_` in journeyId act as wildcards and ASCII letters match
    // case-insensitively. When several rows match, the lack of ORDER BY leaves the returned row
    // unfixed.
    val _sql: String = "SELECT * FROM departurealarm WHERE journeyId LIKE ? LIMIT 1"
    return a4.b_2.d(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.o2(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.d0(_argIndex, journeyId)
        val _columnIndexOfJourneyId: Int = a4.j_2.c(_stmt, "journeyId")
        val _columnIndexOfFrom: Int = a4.j_2.c(_stmt, "from")
        val _columnIndexOfTo: Int = a4.j_2.c(_stmt, "to")
        val _columnIndexOfDepartureTime: Int = a4.j_2.c(_stmt, "departureTime")
        val _columnIndexOfArrivalTime: Int = a4.j_2.c(_stmt, "arrivalTime")
        val _columnIndexOfAlarmTime: Int = a4.j_2.c(_stmt, "alarmTime")
        val _columnIndexOfAlarmTimeLabel: Int = a4.j_2.c(_stmt, "alarmTimeLabel")
        val _columnIndexOfMinutesToAlarm: Int = a4.j_2.c(_stmt, "minutesToAlarm")
        val _result: DepartureAlarm?
        if (_stmt.k2()) {
          val _tmpJourneyId: String
          _tmpJourneyId = _stmt.P1(_columnIndexOfJourneyId)
          val _tmpFrom: String
          _tmpFrom = _stmt.P1(_columnIndexOfFrom)
          val _tmpTo: String
          _tmpTo = _stmt.P1(_columnIndexOfTo)
          val _tmpDepartureTime: Long
          _tmpDepartureTime = _stmt.getLong(_columnIndexOfDepartureTime)
          val _tmpArrivalTime: Long
          _tmpArrivalTime = _stmt.getLong(_columnIndexOfArrivalTime)
          val _tmpAlarmTime: Long
          _tmpAlarmTime = _stmt.getLong(_columnIndexOfAlarmTime)
          val _tmpAlarmTimeLabel: String
          _tmpAlarmTimeLabel = _stmt.P1(_columnIndexOfAlarmTimeLabel)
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
     * Empty because every column maps directly to a String, Long or Float.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
