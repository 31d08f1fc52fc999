/*
 * Keeps one shared set of prebuilt composable lambdas in a companion object and hands them out
 * through getters on the shared `instance`. Each getter returns the same lambda object on every
 * call instead of building a new one. Some lambdas nest others: `dataRowComposable` and
 * `previewColumnComposable` fetch their inner content through `instance` getters. Those getters
 * run only when the outer lambda is invoked, and by then the companion has finished initialising.
 */
package app.items

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.util.noOp
import nl.dralara.R
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTText
import ui.helpers.emptyComposable

/**
 * Holds the composable lambdas used by the ticketing composables.
 */
class ComposableLambdas {
    /**
     * `instance` is declared before the lambda fields. The lambdas read it only when invoked, so
     * this field order does not leave them seeing a null instance.
     */
    companion object {
        val instance = ComposableLambdas()

        /**
         * The empty-state slot renders `ServiceFeeIconPreview` and nothing else.
         */
        private val emptyStateComposable: @Composable () -> Unit = { ServiceFeeIconPreview() }
        private val mainContentComposable: @Composable () -> Unit = { emptyComposable() }
        private val placeholderComposable: @Composable () -> Unit = { NTText(text = "Content placeholder") }
        /**
         * The label is resolved with `stringResource` inside the lambda, so it is read from
         * resources each time the lambda composes.
         */
        private val actionButtonComposable: @Composable () -> Unit = {
            NTButton(
                data = stringResource(R.string.action_example),
                style = ButtonStyle.PrimaryFullWidth,
                iconType = IconType.Action
            )
        }
        /**
         * Builds a fresh sample price overview on every composition and passes the placeholder
         * text and action button as the container's two content slots.
         */
        private val dataRowComposable: @Composable () -> Unit = {
            val priceOverview = getSamplePriceOverview()
            TicketPriceOverviewContentContainer(
                priceOverview,
                ComposableLambdas.instance.getPlaceholderComposable(),
                ComposableLambdas.instance.getActionButtonComposable()
            )
        }
        /**
         * This lambda and the next two call `FenveToButton` with the same string and `noOp`
         * handler. This one passes false and the next two pass true.
         */
        private val textComposable: @Composable () -> Unit = {
            FenveToButton(
                R.string.action_example,
                noOp,
                false
            )
        }
        /**
         * Has the same content as `checkedLabelComposable`, but the two are separate lambda
         * objects returned by different getters.
         */
        private val checkedTextComposable: @Composable () -> Unit = {
            FenveToButton(
                R.string.action_example,
                noOp,
                true
            )
        }
        private val checkedLabelComposable: @Composable () -> Unit = {
            FenveToButton(
                R.string.action_example,
                noOp,
                true
            )
        }

        /**
         * Stacks three previews in a column. The first has no price overview and hides details.
         * The second has the full sample. The third copies the sample with `alternative` cleared,
         * so the container is shown without that part.
         */
        private val previewColumnComposable: (@Composable ColumnScope.() -> Unit) = {
            TicketPriceOverviewContainerPreview(
                priceOverview = null,
                hideDetails = true,
                content = ComposableLambdas.instance.getTextComposable()
            )
            TicketPriceOverviewContainerPreview(
                priceOverview = getSamplePriceOverview(),
                hideDetails = false,
                content = ComposableLambdas.instance.getCheckedTextComposable()
            )
            TicketPriceOverviewContainerPreview(
                priceOverview = getSamplePriceOverview().copy(alternative = null),
                hideDetails = false,
                content = ComposableLambdas.instance.getCheckedLabelComposable()
            )
        }

    }

    /**
     * Each getter hands back the stored companion lambda, so repeated calls give the identical
     * object.
     */
    fun getTextComposable(): @Composable () -> Unit = textComposable

    fun getCheckedTextComposable(): @Composable () -> Unit = checkedTextComposable

    fun getCheckedLabelComposable(): @Composable () -> Unit = checkedLabelComposable

    fun getActionButtonComposable(): @Composable () -> Unit = actionButtonComposable

    fun getMainContentComposable(): @Composable () -> Unit = mainContentComposable

    fun getPlaceholderComposable(): @Composable () -> Unit = placeholderComposable

    fun getEmptyStateComposable(): @Composable () -> Unit = emptyStateComposable
}
