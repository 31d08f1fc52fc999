package app.ble.lock

import db.SqlDriver
import types.TypeToken2

/**
 * The receiver is not used. The database is built from the driver alone.
 */
fun TypeToken2.createDatabase(driver: SqlDriver): Environment {
    return LockDatabase(driver)
}
