/*
 * Holds fixed Compose lambdas that render a personal-data ticket screen with placeholder text and
 * callbacks that do nothing. Three content-scope lambdas draw the same flow-styled continue button
 * and differ only in the enabled flag. Each screen lambda builds a view state from one preset
 * source and passes one of those buttons as the screen's confirmation slot. Because the lambdas
 * are vals in an object, each is created once and shared by every caller.
 */
package ticketing.persondata

import androidx.compose.runtime.Composable
import ui.components.nativecomposable.ButtonStyle
import nl.dralara.ui.components.nativecomposable.NTContentScope
import ui.components.nativecomposable.TextListItem
import ui.components.nativecomposable.segmentedButtonSimpleText
import nl.dralara.ui.features.ticketing.shop.tickets.CalriVikPersonalDataViewState

object ComposableSingletons {

    /**
     * Enabled button passed to the screen built from getValidTicketPresets; its click and
     * description handlers do nothing.
     */
    val continueEnabledLambda: @Composable NTContentScope.() -> Unit = {
        AddTicketsToCartButton(
            text = "continue",
            status = null,
            style = ButtonStyle.Flow,
            enabled = true,
            onClick = {},
            onClickDescription = {},
        )
    }

    /**
     * Same button with enabled set to false, paired with the screen built from
     * getEmptyTicketPresets.
     */
    val continueDisabledLambda: @Composable NTContentScope.() -> Unit = {
        AddTicketsToCartButton(
            text = "continue",
            status = null,
            style = ButtonStyle.Flow,
            enabled = false,
            onClick = {},
            onClickDescription = {},
        )
    }

    /**
     * Takes the same arguments as continueEnabledLambda, so a change made to one is not carried
     * over to the other.
     */
    val continueFlowLambda: @Composable NTContentScope.() -> Unit = {
        AddTicketsToCartButton(
            text = "continue",
            status = null,
            style = ButtonStyle.Flow,
            enabled = true,
            onClick = {},
            onClickDescription = {},
        )
    }

    /**
     * The selected flag is ignored, so selected and unselected items render the same text.
     */
    val buttonLambda: @Composable (button: TextListItem<*>, selected: Boolean) -> Unit =
        { button, _ ->
            segmentedButtonSimpleText(text = button.text)
        }

    /**
     * The view state carries confirmationText and a style, while the separate confirmation slot
     * draws its own fixed button text.
     */
    private val personalDataScreenLambda: @Composable () -> Unit = {
        val personalDataState = CalriVikPersonalDataViewState(
            ticketPresets = getValidTicketPresets(),
            toolbarTitle = "title",
            title = "title",
            description = "description",
            confirmationText = "Confirm",
            confirmationButtonStyle = ButtonStyle.Flow,
        )
        CalriVikPersonalDataScreen(
            viewState = personalDataState,
            onTicketsAddedToCart = {},
            onRequestNavigateBack = {},
            onPersonData = {},
            confirmation = continueEnabledLambda,
        )
    }

    /**
     * Differs from the screen above only in its empty preset source and the disabled continue
     * button.
     */
    private val personalDataScreenCLambda: @Composable () -> Unit = {
        val personalDataState = CalriVikPersonalDataViewState(
            ticketPresets = getEmptyTicketPresets(),
            toolbarTitle = "title",
            title = "title",
            description = "description",
            confirmationText = "Confirm",
            confirmationButtonStyle = ButtonStyle.Flow,
        )
        CalriVikPersonalDataScreen(
            viewState = personalDataState,
            onTicketsAddedToCart = {},
            onRequestNavigateBack = {},
            onPersonData = {},
            confirmation = continueDisabledLambda,
        )
    }

    /**
     * Uses presets from getNothingMandatoryTicketPresets with an enabled continue button.
     */
    private val personalDataScreenDLambda: @Composable () -> Unit = {
        val personalDataState = CalriVikPersonalDataViewState(
            ticketPresets = getNothingMandatoryTicketPresets(),
            toolbarTitle = "title",
            title = "title",
            description = "description",
            confirmationText = "Confirm",
            confirmationButtonStyle = ButtonStyle.Flow,
        )
        CalriVikPersonalDataScreen(
            viewState = personalDataState,
            onTicketsAddedToCart = {},
            onRequestNavigateBack = {},
            onPersonData = {},
            confirmation = continueFlowLambda,
        )
    }

}
