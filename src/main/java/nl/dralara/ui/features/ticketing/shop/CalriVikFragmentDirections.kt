/*
 * Collects the navigation actions leaving the ticket shop screen: to the from/to picker with
 * planner options and a journey part, to a product detail by id, and one with no arguments. Each
 * companion factory returns a NavDirections whose action id picks the destination and whose Bundle
 * carries the arguments, while the action classes stay private.
 */
package nl.dralara.ui.features.ticketing.shop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions

class CalriVikFragmentDirections private constructor() {
  private data class ActionCalriVikFragmentToFromToFragment(
    val plannerOptions: PlannerOptions,
    val journeyPart: JourneyPart,
  ) : NavDirections {
    override val actionId: Int = R.id.to_fromFragment

    override val arguments: Bundle
      get() = Bundle().apply {
        // Both values go into one Bundle under their own keys; the type checks use the declared
        // classes, so a type that is neither Parcelable nor Serializable throws each time
        // arguments is read.
        with(plannerOptions) {
          if (Parcelable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
            putParcelable("plannerOptions", this as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(PlannerOptions::class.java)) {
            putSerializable("plannerOptions", this as Serializable)
          } else {
            throw UnsupportedOperationException("${PlannerOptions::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
        }
        with(journeyPart) {
          if (Parcelable::class.java.isAssignableFrom(JourneyPart::class.java)) {
            putParcelable("journeyPart", this as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(JourneyPart::class.java)) {
            putSerializable("journeyPart", this as Serializable)
          } else {
            throw UnsupportedOperationException("${JourneyPart::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
          }
        }
      }
  }

  private data class ActionCalriVikTicketFragmentToCalriVikDetail(
    val productId: String,
  ) : NavDirections {
    override val actionId: Int = R.id.to_calriVikDetail

    override val arguments: Bundle
      get() = Bundle().apply {
        // productId is a non-null String, so the Bundle always holds a value under "productId".
        putString("productId", productId)
      }
  }

  companion object {
    fun toFromFragment(plannerOptions: PlannerOptions, journeyPart: JourneyPart): NavDirections =
      ActionCalriVikFragmentToFromToFragment(plannerOptions, journeyPart)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
     */
    fun createEmptyAction(): NavDirections = ActionOnlyNavDirections(R.id.empty_action)

    fun toCalriVikDetail(productId: String): NavDirections =
      ActionCalriVikTicketFragmentToCalriVikDetail(productId)
  }
}
