/*
 * Holds fixed composable lambdas for the planner header UI. One lambda draws the
 * switch-departure-destination icon. The other renders a column of sample plannerFromTo rows on a
 * BoxScopeContent receiver. Each lambda only delegates to a function in a nested object, so the
 * composable bodies are named functions rather than inline code.
 */
package ui.components.custom

import androidx.compose.runtime.Composable
import nl.dralara.domain.JourneyPart
import ui.components.nativecomposable.BoxScopeContent
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType

internal object ComposableSingletons {
    /**
     * A val in an object is initialised once, so every reader gets the same lambda instance.
     */
    val switchDestinationLambda: @Composable () -> Unit =
        @Composable {
            SwitchDestinationLambda.renderSwitchDestination()
        }

    /**
     * The BoxScopeContent receiver lets the body call renderPreviewColumn, which is an extension
     * on that type.
     */
    private val journeyPartsLambda: @Composable (BoxScopeContent.() -> Unit) =
        @Composable {
            // renderPreviewColumn is a member extension, so it needs two receivers: the object,
            // supplied by with, and the lambda's BoxScopeContent.
            with(JourneyPartsPreviewLambda) {
                renderPreviewColumn()
            }
        }

    internal object SwitchDestinationLambda {
        @Composable
        fun renderSwitchDestination() {
            NTIconOfType(IconType.SwitchDepartureDestination)
        }
    }

    // Preview rows: empty, short and long names, with and without a via stop; all callbacks do nothing.
    internal object JourneyPartsPreviewLambda {
        @Composable
        fun BoxScopeContent.renderPreviewColumn() {
            // Both ends are null, and the end label and via parameters are left at their defaults.
            plannerFromTo(
                from = null,
                to = null,
                onFavoriteRouteSelected = { onFirstPartPicked(it) },
            )

            plannerFromTo(
                from = "Amsterdam Amstel",
                to = "Utrecht Centraal Station",
                onFavoriteRouteSelected = { onFourthPartPicked(it) },
            )

            // Long names without an end label or via parameters.
            plannerFromTo(
                from = "Amsterdam Amstel, met een heeeeeeeeeeeeeeeeele lange naam",
                to = "Utrecht Centraal Station, met een heeeeeeeeeeele lange naam",
                onFavoriteRouteSelected = { onFifthPartPicked(it) },
            )

            // Passes viaParameters = null explicitly while adding an end-label callback.
            plannerFromTo(
                from = "Amsterdam Amstel, met een heeeeeeeeeeeeeeeeele lange naam",
                to = "Utrecht Centraal Station, met een heeeeeeeeeeele lange naam",
                onFavoriteRouteSelected = { onSixthPartPicked(it) },
                toPushedToEndLabel = {
                    onSeventhActionTapped()
                },
                viaParameters = null,
            )

            // Long end names combined with a short via label, whose click and close callbacks are
            // both wired.
            plannerFromTo(
                from = "Amsterdam Amstel, met een heeeeeeeeeeeeeeeeele lange naam",
                to = "Utrecht Centraal Station, met een heeeeeeeeeeele lange naam",
                onFavoriteRouteSelected = { onSecondPartPicked(it) },
                toPushedToEndLabel = { onFirstActionTapped() },
                viaParameters =
                    ViaParameters(
                        label = "Den Haag Centraal",
                        onLabelClick = { onSecondActionTapped() },
                        onCloseClick = { onThirdActionTapped() },
                    ),
            )

            // The via label is long as well.
            plannerFromTo(
                from = "Amsterdam Amstel, met een heeeeeeeeeeeeeeeeele lange naam",
                to = "Utrecht Centraal Station, met een heeeeeeeeeeele lange naam",
                onFavoriteRouteSelected = { onThirdPartPicked(it) },
                toPushedToEndLabel = { onFourthActionTapped() },
                viaParameters =
                    ViaParameters(
                        label = "Den Haag Centraal, met een heeeeeeeeeeeeeeeeele lange naam",
                        onLabelClick = { onFifthActionTapped() },
                        onCloseClick = { onSixthActionTapped() },
                    ),
            )
        }

        /**
         * Every handler below has an empty body and is referenced by exactly one row. Their
         * ordinal names do not follow row order; for example, the second row uses
         * onFourthPartPicked.
         */
        private fun onFirstPartPicked(it: JourneyPart) {
        }

        private fun onSecondPartPicked(it: JourneyPart) {
        }

        private fun onFirstActionTapped() {
        }

        private fun onSecondActionTapped() {
        }

        private fun onThirdActionTapped() {
        }

        private fun onThirdPartPicked(it: JourneyPart) {
        }

        private fun onFourthActionTapped() {
        }

        private fun onFifthActionTapped() {
        }

        private fun onSixthActionTapped() {
        }

        private fun onFourthPartPicked(it: JourneyPart) {
        }

        private fun onFifthPartPicked(it: JourneyPart) {
        }

        private fun onSixthPartPicked(it: JourneyPart) {
        }

        private fun onSeventhActionTapped() {
        }
    }
}
