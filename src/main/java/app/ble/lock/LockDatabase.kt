/*
 * SQLDelight database for the Ekey table. Its nested schema creates the table at version 1, and
 * the class exposes one EkeyQueriesImpl that shares this transacter's driver.
 */
package app.ble.lock

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class LockDatabase(
    driver: SqlDriver,
) : TransacterImpl(driver), Environment {

    object LockDatabaseSchema : SqlDriver.Schema {
        override val version: Int
            get() = 1

        /**
         * lockName is the primary key, so each lock has at most one key row, and its position
         * starts at 0.
         */
        override fun create(driver: SqlDriver) {
            driver.execute(
                null, """
            |CREATE TABLE Ekey (
            |lockName TEXT PRIMARY KEY,
            |key TEXT NOT NULL,
            |passKey TEXT NOT NULL,
            |position INTEGER NOT NULL DEFAULT 0
            |)
        """.trimMargin(), 0
            )
        }

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
        }
    }

    override val ekeyQueries: EkeyQueriesImpl = EkeyQueriesImpl(this, driver)
}
