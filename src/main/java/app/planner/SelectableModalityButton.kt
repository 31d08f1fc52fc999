/*
 * Segmented-button choice tagged by a ModalityPart, passing its tag and initial selection up to
 * SegmentedButtonChoice.
 */
package app.planner

import nl.dralara.domain.ModalityPart

import ui.components.nativecomposable.SegmentedButtonChoice

data class SelectableModalityButton(
    override val tag: ModalityPart,
    override val isInitiallySelected: Boolean
) :
    SegmentedButtonChoice<ModalityPart>(
        tag = tag,
        isInitiallySelected = isInitiallySelected
    ) {

    /**
     * Copied from the tag once at construction.
     */
    val iconRes = tag.iconRes
    val textRes = tag.textRes
}
