/*
 * Extension on the Environment class reference that returns a LockDatabase built over the given
 * driver.
 */
package app.ble.lock

import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

fun KClass<Environment>.createDatabase(driver: SqlDriver): Environment {
    return LockDatabase(driver)
}
