package edit

import nl.dralara.services.api.model.ApiNormalLocation
import ui.components.nativecomposable.IconType

/**
 * What the save stop/location detail screen edits: the chosen location, the saved one it replaces
 * (editing an existing favourite), the name to save it under and its icon.
 */
data class SaveStopState(
    val location: ApiNormalLocation,
    val savedLocation: ApiNormalLocation?,
    val displayLabel: String,
    val iconType: IconType? = null,
)
