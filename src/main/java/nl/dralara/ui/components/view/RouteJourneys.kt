/*
 * Shows a route's journeys as a vertical list of reusable rows, and the whole list is driven by
 * assigning a RouteJourneyResult to `result`. The ResultObserver delegate sends each changed value
 * to one of the Loading, Error or Success `applyResult` extensions. Each of these resizes the row
 * list by removing rows from the front and inflating rows at the end. It finds each row's binding
 * through the view tag and resets the row with resetToDefaultLayout before filling it. The error
 * view is inflated on first access, even by Loading or Success, which hide it, and it is stacked
 * over the rows.
 */
package nl.dralara.ui.components.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import nl.dralara.R
import nl.dralara.domain.JourneyIds
import databinding.ErrorViewBinding
import databinding.JourneyItemBinding

class RouteJourneys @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Filled once in init with the theme's colorOnSurface. resetToDefaultLayout uses its data as the
   * default text and arrow tint, which undoes alertColor on rows that are reused.
   */
  private val typedValue = TypedValue()
  /**
   * Only a value that is not equal to the current one updates the view. Assigning null leaves the
   * last shown state on screen.
   */
  var result: RouteJourneyResult? by ResultObserver()

  private val journeyContainer = LinearLayout(context)
  /**
   * It is first accessed after init has added journeyContainer, so it becomes the last child and
   * draws over the rows. It is inflated GONE and fills the parent.
   */
  private val errorView by lazy(LazyThreadSafetyMode.NONE) {
    val binding = ErrorViewBinding.inflate(LayoutInflater.from(context))
    binding.root.apply {
      visibility = View.GONE
      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
      this@RouteJourneys.addView(this)
    }
    binding
  }

  /**
   * Only rows of a Success result call this. Loading and Error rows clear their click listeners.
   */
  var routeJourneyClickedListener: RouteJourneyClickedListener? = null

  init {
    // Because resolveRefs is true, references are followed, so typedValue.data holds the final
    // value that is later used as a colour.
    context.theme.resolveAttribute(R.attr.colorOnSurface, typedValue, true)

    journeyContainer.apply {
      orientation = LinearLayout.VERTICAL
      dividerDrawable = this@RouteJourneys.resources.getDrawable(R.drawable.simple_divider, null)
      // Dividers appear only between rows, so a single row shows none.
      showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    }
    this@RouteJourneys.addView(journeyContainer)
  }

  private inner class ResultObserver : ObservableProperty<RouteJourneyResult?>(initialValue = null) {
    override fun afterChange(property: KProperty<*>, oldValue: RouteJourneyResult?, newValue: RouteJourneyResult?) {
      // Equality comes from equals, so a second Loading(count = 4) after a first one skips the
      // rebuild.
      if (oldValue != newValue) {
        newValue?.applyResult()
      }
    }
  }

  /**
   * Returns a reused row to its placeholder look. Only homeJourneyLoading is visible, the data
   * fields are INVISIBLE so they keep their space, the delay labels are GONE, and the colours go
   * back to the theme value.
   */
  private fun JourneyItemBinding.resetToDefaultLayout() {
    homeJourneyLoading.visibility = View.VISIBLE
    homeJourneyCancelled.visibility = View.INVISIBLE
    homeJourneyDeparture.setTextColor(typedValue.data)
    homeJourneyDeparture.visibility = View.INVISIBLE
    homeJourneyDepartureDelay.visibility = View.GONE
    homeJourneyArrow.drawable.setTint(typedValue.data)
    homeJourneyArrow.visibility = View.INVISIBLE
    homeJourneyArrival.setTextColor(typedValue.data)
    homeJourneyArrival.visibility = View.INVISIBLE
    homeJourneyArrivalDelay.visibility = View.GONE
    homeJourneyDuration.setTextColor(typedValue.data)
    homeJourneyDuration.visibility = View.INVISIBLE
    homeJourneyPlatform.setTextColor(typedValue.data)
    homeJourneyPlatform.visibility = View.INVISIBLE
    homeJourneyTransfers.visibility = View.INVISIBLE
  }

  /**
   * Keeps count placeholder rows in the loading state beneath the error view, hidden from
   * accessibility. This view itself is made visible so the error can be seen.
   */
  private fun RouteJourneyResult.Error.applyResult() =
    (0 until count).toList().also { indices ->
      while (journeyContainer.childCount > indices.size) journeyContainer.removeViewAt(0)
      val inflater = LayoutInflater.from(journeyContainer.context)
      while (journeyContainer.childCount < indices.size) {
        JourneyItemBinding.inflate(inflater)
          .apply { root.tag = this }
          .also { journeyContainer.addView(it.root) }
      }
      // Every row got its binding as a tag when it was inflated, so this cast holds for every
      // child of journeyContainer.
      journeyContainer.children.forEachIndexed { i, view ->
        val binding = view.tag as JourneyItemBinding
        val journeyIndex = indices[i]
        binding.run {
          resetToDefaultLayout()
          root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
          root.setOnClickListener(null)
        }
      }
    }.run {
      // The whole view is made visible because an earlier Loading(0) or empty Success may have set
      // it GONE.
      this@RouteJourneys.visibility = View.VISIBLE
      errorView.apply {
        message.text = this@applyResult.message
        root.visibility = View.VISIBLE
      }
    }

  /**
   * Shows `count` placeholder rows. For example, 5 existing rows with count 2 lose rows 0 to 2,
   * and the 2 rows left are reset. Count 0 empties the list and hides the view.
   */
  private fun RouteJourneyResult.Loading.applyResult() {
    // first hide the possibly visible error view
    errorView.root.visibility = View.GONE
    // then hide the whole journey view if no journeys are expected
    if (count == 0) visibility = View.GONE else visibility = View.VISIBLE
    (0 until count).toList().also { indices ->
      while (journeyContainer.childCount > indices.size) journeyContainer.removeViewAt(0)
      val inflater = LayoutInflater.from(journeyContainer.context)
      while (journeyContainer.childCount < indices.size) {
        JourneyItemBinding.inflate(inflater)
          .apply { root.tag = this }
          .also { journeyContainer.addView(it.root) }
      }
      journeyContainer.children.forEachIndexed { i, view ->
        val binding = view.tag as JourneyItemBinding
        val journeyIndex = indices[i]
        binding.run {
          // Accessibility importance is not set here, so each row keeps whatever the last Error or
          // Success gave it.
          resetToDefaultLayout()
          root.setOnClickListener(null)
        }
      }
    }
  }

  /**
   * Fills one row per journey, in list order. With an empty list it removes all rows and hides the
   * view.
   */
  private fun RouteJourneyResult.Success.applyResult() {
    // first hide the possibly visible error view
    errorView.root.visibility = View.GONE
    // then hide the whole journey view if there are no journeys
    if (journeys.isEmpty()) visibility = View.GONE else visibility = View.VISIBLE
    // JourneyIds is built once from the ids of all journeys. Every row's click passes that same
    // object along with its own journey and the result's routeIndex.
    JourneyIds(journeys.map { it.id }).let { journeyIds ->
      journeys.also { journeys ->
        while (journeyContainer.childCount > journeys.size) journeyContainer.removeViewAt(0)
        val inflater = LayoutInflater.from(journeyContainer.context)
        while (journeyContainer.childCount < journeys.size) {
          JourneyItemBinding.inflate(inflater)
            .apply { root.tag = this }
            .also { journeyContainer.addView(it.root) }
        }
        journeyContainer.children.forEachIndexed { i, view ->
          val binding = view.tag as JourneyItemBinding
          val journey = journeys[i]
          binding.run {
            resetToDefaultLayout()
            root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // The lambda captures this row's `journey` and this Success's `journeyIds`, so a row
            // reused by a later result gets a new listener.
            root.setOnClickListener {
              routeJourneyClickedListener?.onRouteJourneyClicked(
                routeIndex = routeIndex,
                journeyIds = journeyIds,
                journey = journey
              )
            }
            homeJourneyTransfers.text = journey.transfers
            homeJourneyTransfers.contentDescription = journey.transfersDescription
            homeJourneyDuration.text = journey.duration
            homeJourneyDuration.contentDescription = journey.durationDescription
            homeJourneyPlatform.text = journey.platform
            homeJourneyPlatform.contentDescription = journey.platformDescription
            homeJourneyDeparture.text = journey.departure.planned
            homeJourneyDeparture.contentDescription = journey.departureDescription
            // A delay label shows only when a delay exists. Otherwise it stays GONE, as the reset
            // left it.
            journey.departure.delay?.let { delay ->
              homeJourneyDepartureDelay.text = delay.text
              homeJourneyDepartureDelay.visibility = View.VISIBLE
            }
            homeJourneyArrival.text = journey.arrival.planned
            journey.arrival.delay?.let { delay ->
              homeJourneyArrivalDelay.text = delay.text
              homeJourneyArrivalDelay.visibility = View.VISIBLE
            }
            // Cancelled journeys show the cancelled marker and turn departure, arrival and the
            // arrow to alertColor. mutate() keeps the tint from spreading through drawable state
            // that other rows share.
            if (journey.cancelled) {
              homeJourneyCancelled.visibility = View.VISIBLE
              homeJourneyArrival.setTextColor(this@RouteJourneys.resources.getColor(R.color.alertColor, context.theme))
              homeJourneyDeparture.setTextColor(this@RouteJourneys.resources.getColor(R.color.alertColor, context.theme))
              homeJourneyArrow.drawable.mutate().setTint(this@RouteJourneys.resources.getColor(R.color.alertColor, context.theme))
            }
            // Null or blank values leave the field INVISIBLE, so it still takes up its space.
            homeJourneyTransfers.visibility = if (journey.transfers.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            homeJourneyDuration.visibility = if (journey.duration.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            homeJourneyPlatform.visibility = if (journey.platform.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            homeJourneyLoading.visibility = View.GONE
            homeJourneyDeparture.visibility = View.VISIBLE
            homeJourneyArrival.visibility = View.VISIBLE
            homeJourneyArrow.visibility = View.VISIBLE
          }
        }
      }
    }
  }

  /**
   * Sends the result to the extension that matches its subtype.
   */
  private fun RouteJourneyResult.applyResult() {
    when (this) {
      is RouteJourneyResult.Loading -> (this).applyResult()
      is RouteJourneyResult.Error -> (this).applyResult()
      is RouteJourneyResult.Success -> (this).applyResult()
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // The layout editor preview shows four placeholder rows, because no result is assigned there.
    if (isInEditMode) result = RouteJourneyResult.Loading(count = 4)
  }

}
