/*
 * Creates, updates and deletes user routes through the user API, and after each call returns sets
 * the flag telling the home screen to refresh.
 */
package app.journey

import app.api.UserService
import app.preferences.AppPreferences
import nl.dralara.services.api.model.ApiUserRoute

class UserRouteRepository(
    private val apiService: UserService,
    private val preferencesService: AppPreferences
) {

    suspend fun deleteUserRoute(routeId: String) {
        apiService.deleteUserRoute(routeId).also {
            // Skipped if the API call throws, so the home screen isn't refreshed after a failed
            // change.
            preferencesService.shouldRefreshHomeScreen = true
        }
    }

    suspend fun saveUserRoute(route: ApiUserRoute) {
        apiService.createUserRoute(route).also {
            preferencesService.shouldRefreshHomeScreen = true
        }
    }

    suspend fun updateUserRoute(routeId: String, route: ApiUserRoute) {
        apiService.updateUserRoute(routeId, route).also {
            preferencesService.shouldRefreshHomeScreen = true
        }
    }
}
