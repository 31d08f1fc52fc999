/*
 * Fetches the user's home items by forwarding a single call to the home API service.
 */
package app.journey

import app.api.HomeService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class UserItemsLoader(private val apiService: HomeService) : CoroutineScope {

    override val coroutineContext: CoroutineContext = Job()

    suspend fun loadUserItems() =
        apiService.getHome()
}
