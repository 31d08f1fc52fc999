/*
 * Holds the two argument-free actions from the via screen: opening map selection and going to the
 * via result.
 */
package nl.dralara.ui.features.search.from_to_via

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.dralara.R

abstract class ViaMapDirections private constructor() {
  companion object {
    fun toMapSelection(): NavDirections = ActionOnlyNavDirections(R.id.action_ViaMap_to_Map_Select)

    fun toResult(): NavDirections = ActionOnlyNavDirections(R.id.action_ViaMap_to_Via_Result)
  }
}
