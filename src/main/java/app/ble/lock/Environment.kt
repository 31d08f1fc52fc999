/*
 * Database entry point exposing ekey queries. Factory supplies the schema and builds an instance
 * from a given SqlDriver.
 */
package app.ble.lock

import com.squareup.sqldelight.db.SqlDriver

interface Environment {

  val ekeyQueries: EkeyQueries

  companion object Factory {
    val schema: SqlDriver.Schema
      get() = LockDatabase.LockDatabaseSchema

    fun create(driver: SqlDriver): Environment =
      Environment::class.createDatabase(driver)
  }
}
