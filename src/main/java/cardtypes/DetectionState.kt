/*
 * Models a detection outcome as unknown, failed, or available with the detected card types.
 */
package cardtypes

sealed class DetectionState {
    object Unknown : DetectionState()
    object Failed : DetectionState()
    
    data class Available(
        val detectedCardTypes: List<CardType>
    ) : DetectionState()
}
