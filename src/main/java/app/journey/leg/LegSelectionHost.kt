package app.journey.leg

import androidx.lifecycle.LiveData

/**
 * Hands out the id of the leg that is selected on the legs screen, so that its map can highlight it
 * (null: no leg is selected).
 */
interface LegSelectionHost {
    val activeLegId: LiveData<String?>
}
