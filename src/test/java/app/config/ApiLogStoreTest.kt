/*
 * Checks that ApiLogStore lists its newest entry first and holds an empty list once cleared.
 */
package app.config

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiLogStoreTest {

    @Test
    fun newestEntryComesFirstUntilCleared() {
        val store = ApiLogStore()
        store.addLog("GET", "/stops", ApiLogType.Request)
        store.addLog("200", "[]", ApiLogType.Response)

        // The response was added last, so its tag comes first.
        assertEquals(listOf("200", "GET"), store.logs.value!!.map { it.tag })

        store.clearLogs()
        assertEquals(emptyList<ApiLogData>(), store.logs.value)
    }
}
