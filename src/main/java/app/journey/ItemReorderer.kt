/*
 * Sends a new home item order to the API, then flags the home screen for a refresh.
 */
package app.journey

import app.api.HomeService
import app.preferences.AppPreferences
import nl.dralara.services.api.model.ApiReorderUserItems

class ItemReorderer(private val apiService: HomeService, private val preferencesService: AppPreferences) {
    suspend fun reorderItems(userItems: ApiReorderUserItems) {
        apiService.reorderHomeItems(userItems)
        // This line is reached only if the API call returns without throwing.
        preferencesService.shouldRefreshHomeScreen = true
    }
}
