/*
 * Defines a delete icon tinted with the theme's active icon color, plus two private lambdas that
 * render TicketPersonDataBlock with fullValidTicket. One passes a short title; the other passes a
 * long repeated title and an elevation.
 */
package ticketing.persondata

import androidx.compose.runtime.Composable
import app.theme.DimenTokens
import app.theme.AppTheme
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType

object TicketPersonInputFieldsComposables {

    val deleteIconLambda: @Composable () -> Unit = @Composable {
        NTIconOfType(
            iconType = IconType.Delete,
            tintColor = AppTheme.colors.iconActive
        )
    }

    private val titleLambda: @Composable () -> Unit = @Composable {
        TicketPersonDataBlock(
            data = fullValidTicket,
            title = "Title test",
            onExpandToggled = {}
        )
    }

    /**
     * The bare {} is passed by position, right after onExpandToggled.
     */
    private val previewLambda: @Composable () -> Unit = @Composable {
        TicketPersonDataBlock(
            data = fullValidTicket,
            title = "Title test, Title test, Title test, Title test, Title test",
            onExpandToggled = {},
            {},
            elevation = DimenTokens.dimensionX05
        )
    }
}
