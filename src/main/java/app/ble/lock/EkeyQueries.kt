package app.ble.lock

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The queries of the lock's key table (Ekey): what EkeyQueriesImpl answers and Environment hands out.
 */
interface EkeyQueries : Transacter {
    fun getEkey(
        name: String,
        mapper: (lockName: String, key: String, passKey: String, position: Int) -> Any,
    ): Query<Any>

    fun insertEkey(name: String, key: String, passKey: String)

    fun updatePosition(name: String)

    fun deleteByName(name: String)
}
