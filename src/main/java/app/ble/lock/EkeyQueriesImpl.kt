/*
 * Runs the SQL for the Ekey table through the driver: one parameterized read and three writes.
 * Each read is built as a GetQuery registered against the shared results list. After every write,
 * notifyQueries is called on that list so that observers of open reads query again.
 */
package app.ble.lock

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList

internal class EkeyQueriesImpl(
    private val database: LockDatabase,
    private val driver: SqlDriver,
) : EkeyQueries, TransacterImpl(driver) {

    /**
     * Columns are read by index in table order: lockName, key, passKey, position. Position is
     * stored as INTEGER, read as Long and narrowed to Int.
     */
    override fun getEkey(
        name: String,
        mapper: (
            lockName: String,
            key: String,
            passKey: String,
            position: Int,
        ) -> Any,
    ): Query<Any> = GetQuery(name) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getLong(3)!!.toInt()
        )
    }

    /**
     * lockName is the primary key, so inserting an existing name replaces the whole row, and its
     * position goes back to the column default of 0.
     */
    override fun insertEkey(name: String, key: String, passKey: String) {
        driver.execute(
            1955018931,
            """
      |INSERT OR REPLACE INTO Ekey (lockName, key, passKey)
      |VALUES (?, ?, ?)
    """.trimMargin(),
            3
        ) {
            bindString(1, name)
            bindString(2, key)
            bindString(3, passKey)
        }
        notifyQueries(1955018931) { database.ekeyQueries.results }
    }

    /**
     * Adds one to the stored position, so 2 becomes 3. A name with no row changes nothing.
     */
    override fun updatePosition(name: String) {
        driver.execute(
            -1887196946,
            "UPDATE Ekey SET position = position + 1 WHERE lockName = ?",
            1
        ) { bindString(1, name) }
        notifyQueries(-1887196946) { database.ekeyQueries.results }
    }

    override fun deleteByName(name: String) {
        driver.execute(
            1853975943,
            "DELETE FROM Ekey WHERE lockName = ?",
            1
        ) { bindString(1, name) }
        notifyQueries(1853975943) { database.ekeyQueries.results }
    }

    private inner class GetQuery<out RowType : Any>(
        val name: String,
        mapper: (SqlCursor) -> RowType,
    ) : Query<RowType>(results, mapper) {
        override fun execute(): SqlCursor =
            driver.executeQuery(
                identifier = 1955009786,
                sql = "SELECT * FROM Ekey WHERE ? = lockName",
                parameters = 1
            ) { bindString(1, name) }

        override fun toString(): String = "Ekey.sq:get"
    }

    internal val results: MutableList<Query<*>> = copyOnWriteList()
}
