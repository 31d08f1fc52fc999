/*
 * Builds the e-mail and terms step of a shopping cart checkout with Jetpack Compose.
 * ShoppingCartEmailView unwraps a Result through NTContentState and keeps the typed e-mail and the
 * checkbox flag in saveable state. It hands them down to ShoppingCartEmailContentView, which lays
 * out the e-mail card, the terms card, the links and the disclaimer in one scrolling column. Edits
 * come back up through callbacks, change that state and trigger recomposition, which rebuilds the
 * InputField and recomputes whether the button is enabled. The button passes the e-mail, the
 * checkbox flag and the ticket count to the navigation callback.
 */
package app.ticketing.cart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import app.items.TicketPriceOverviewContentContainer
import nl.dralara.R
import nl.dralara.domain.ExternalLink
import nl.dralara.domain.InputField
import nl.dralara.domain.NTInputDataType
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.shop.billing.ShoppingCartPaymentData
import components.NTContentState
import ui.components.nativecomposable.LocalScreenBackgroundColor
import ui.components.nativecomposable.NTCardOnGreyBackground
import ui.components.nativecomposable.buttonLink
import ui.components.nativecomposable.NTCard
import ui.components.nativecomposable.NTCheckBox
import ui.components.nativecomposable.externalLinkButton
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.NTTextFieldInput

@Composable
fun ShoppingCartEmailView(
    result: Result<ShoppingCartViewState>,
    openExternalUrl: (String) -> Unit,
    navigateToShoppingCartBillingFragment: (ShoppingCartPaymentData) -> Unit
) {
    CompositionLocalProvider(LocalScreenBackgroundColor provides AppTheme.colors.greyBackground) {
        NTContentState(result) { viewState ->
            var email by rememberSaveable { mutableStateOf(viewState.initialEmailAddress) }
            // The field is not remembered but rebuilt on each recomposition with the current email
            // as defaultValue, so isValid() below always checks the latest text.
            val field = InputField(
                inputDataType = NTInputDataType.Email,
                isMandatory = true,
                defaultValue = email
            )
            var termsChecked by rememberSaveable { mutableStateOf(false) }
            // The saved value is replaced on every composition by the assignment below, so the
            // button state follows the current field and checkbox.
            var isPaymentEnabled by rememberSaveable { mutableStateOf(false) }
            // Payment is only possible with a valid e-mail address and accepted terms
            isPaymentEnabled = field.isValid() && termsChecked

            TicketPriceOverviewContentContainer(
                priceOverview = viewState.ticketPriceOverviewData,
                content = {
                    ShoppingCartEmailContentView(
                        externalLinks = viewState.operatorTermsLinks,
                        field = field,
                        onEmailChange = { email = it },
                        checked = termsChecked,
                        onCheckedChange = { termsChecked = it },
                        onOpenLink = openExternalUrl
                    )
                },
                buttonView = {
                    ShoppingCartButtonFlow(
                        2132019104,
                        {
                            // The lambda reads email and termsChecked when it runs, so it sends
                            // the values current at click time, not those from when it was
                            // created.
                            navigateToShoppingCartBillingFragment(
                                ShoppingCartPaymentData(email, termsChecked, viewState.amountOfTickets)
                            )
                        },
                        isPaymentEnabled
                    )
                }
            )
        }
    }
}

@Composable
private fun ShoppingCartEmailBlock(
    modifier: Modifier,
    field: InputField<String>,
    onValueChange: (String) -> Unit
) {
    NTCardOnGreyBackground(modifier) {
        Column(
            modifier = Modifier.padding(DimenTokens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(DimenTokens.spacingSmall)
        ) {
            NTText(textRes = 2132019267, style = AppTheme.typography.boldMedium, maxLines = 1)
            // Edits go up through onValueChange; the parent stores them in email and rebuilds
            // field from the new text on the next composition.
            NTTextFieldInput(
                inputField = field,
                onValueChanged = onValueChange
            )
            NTText(textRes = 2132019265)
        }
    }
}

@Composable
private fun ShoppingCartTermsBlock(
    modifier: Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The whole card is clickable and toggles by negating the current checked value, so a tap
    // anywhere on the card acts like a tap on the checkbox.
    NTCardOnGreyBackground(
        modifier = modifier.clickable(onClick = { onCheckedChange(!checked) })
    ) {
        Box(
            modifier = Modifier.padding(end = DimenTokens.spacingMedium, bottom = DimenTokens.spacingMedium)
        ) {
            // The checkbox gets the same callback as the card, so both paths reach the same
            // handler, which in ShoppingCartEmailContentView hides the keyboard first.
            NTCheckBox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(start = 2.dp, top = 2.dp)
            )
            // Box stacks its children at the same origin, so the start and top padding are what
            // offset this text from the checkbox drawn there.
            NTText(
                modifier = Modifier
                    .padding(start = DimenTokens.dimension02, top = DimenTokens.spacingMedium)
                    .fillMaxWidth(),
                textRes = 2132019332
            )
        }
    }
}

@Composable
fun ShoppingCartDisclaimer(modifier: Modifier) {
    // Public, unlike the other blocks, and styled with the info surface colours instead of the
    // grey-background card.
    NTCard(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.surfaceSubtleInfo,
            contentColor = AppTheme.colors.onSurfaceSubtleInfo
        )
    ) {
        NTText(textRes = R.string.shopping_cart_disclaimer)
    }
}

@Composable
private fun ShoppingCartEmailContentView(
    externalLinks: Set<ExternalLink>,
    field: InputField<String>,
    onEmailChange: (String) -> Unit,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onOpenLink: (String) -> Unit
) {
    // The column scrolls itself, so content taller than the space given by
    // TicketPriceOverviewContentContainer stays reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = DimenTokens.spacingLarge)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // Both values are read from composition locals during composition; the keyboard controller
        // can be null, hence the safe call in hideKeyboard.
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // Leaves the e-mail field before the terms checkbox is toggled
        val hideKeyboard: () -> Unit = {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
        ShoppingCartEmailBlock(
            modifier = Modifier.padding(top = DimenTokens.spacingLarge),
            field = field,
            onValueChange = onEmailChange
        )

        // The child callback is wrapped so that focus is cleared and the keyboard hidden before
        // the new checked value goes up.
        ShoppingCartTermsBlock(
            modifier = Modifier.padding(top = DimenTokens.spacingMedium),
            checked = checked,
            onCheckedChange = {
                hideKeyboard()
                onCheckedChange(it)
            }
        )
        // stringResource can only be called during composition, so the URL is resolved here and
        // captured by the onClick lambda.
        val termsUrl = stringResource(2132019334)
        buttonLink(
            text = stringResource(2132019324),
            onClick = { onOpenLink(termsUrl) },
            modifier = Modifier.padding(top = DimenTokens.spacingMedium)
        )
        // One button per operator link; an empty set renders nothing, and being a Set it holds no
        // equal duplicates.
        externalLinks.forEach { link ->
            externalLinkButton(data = link, clicked = { onOpenLink(it) })
        }
        // The bottom padding leaves space after the last item at the end of the scrolled content.
        ShoppingCartDisclaimer(
            modifier = Modifier
                .padding(top = DimenTokens.spacingMedium, bottom = DimenTokens.spacingMedium)
        )

    }
}
