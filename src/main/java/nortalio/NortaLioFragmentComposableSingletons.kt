/*
 * Holds one public composable lambda with a c_2 receiver; it forwards its single Result argument,
 * a list of shared vehicles or an Error, to a private preview function.
 */
package nortalio

import C.c_2
import androidx.compose.runtime.Composable
import nl.dralara.domain.Result
import nl.dralara.ui.features.planner.select_shared.SharedVehicles

object NortaLioFragmentComposableSingletons {

    @Composable
    private fun FragmentContentPreview(result: Result<List<SharedVehicles>, Error>) {
    }

    val stateContentLambda: @Composable c_2.(Result<List<SharedVehicles>, Error>) -> Unit = @Composable {
        FragmentContentPreview(it)
    }
}
