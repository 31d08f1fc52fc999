package app.planner

import nl.dralara.domain.ModalityPart
import ui.components.nativecomposable.SegmentedButtonChoice

/**
 * One modality of the planner options' transport-type buttons: the modality, whether it is chosen,
 * and the icon and text it is shown with.
 */
class ModalityOption(
    val modality: ModalityPart,
    isSelected: Boolean,
) : SegmentedButtonChoice<ModalityPart>(modality, isSelected) {
    val icon: Int get() = modality.iconRes
    val textRes: Int get() = modality.textRes
}
