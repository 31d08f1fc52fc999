/*
 * Renders ApiLoggerContent in a Box with a fixed list of four sample entries, a no-op click
 * handler and scrollable set to true.
 */
package ui.components.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import app.config.ApiLogData
import app.config.ApiLogType

internal object ApiLoggerRequestsPreview {

    @Composable
    fun Content() = Box {
        ApiLoggerContent(
            logs = listOf(
                ApiLogData(
                    "GET",
                    "www.app.example",
                    ApiLogType.Request,
                ),
                ApiLogData(
                    "200",
                    "{ some response example }",
                    ApiLogType.Response,
                ),
                ApiLogData(
                    "PUT",
                    "www.app.example/home/edit",
                    ApiLogType.Request,
                ),
                ApiLogData(
                    "204",
                    "",
                    ApiLogType.Response,
                ),
            ),
            onClick = {},
            scrollable = true,
        )
    }
}
