package ui.components.nativecomposable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Allows for customisation of sizing for each button in a segmented button
 */
class SegmentedButtonSize(val code: String) {

    /**
     * Shape used by the segmented button, depending on [code].
     */
    val typography: Shape
        get() =
            if (code == "np") {
                // Only the code "np" gives a rectangle; any other code gives a circle.
                RectangleShape
            } else CircleShape

    /**
     * Defines the padding values that will be used in the segmented button.
     */
    val contentPadding: PaddingValues
        get() =
            if (typography == CircleShape) {
                // Circle shapes get 20.dp for both values; rectangles get 24.dp and 18.dp.
                PaddingValues(20.dp, 20.dp)
            } else {
                PaddingValues(24.dp, 18.dp)
            }

    /**
     * An empty companion lets other files declare extensions on SegmentedButtonSize.Companion.
     */
    companion object
}
