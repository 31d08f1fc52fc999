/*
 * A number picker with minus and plus buttons around a text value. Progress only changes to values
 * between min and max. Each change notifies the listener and animates the text: the old value
 * slides out and fades, then the new one slides in. Changing min or max refreshes the buttons and
 * pulls progress inside the new range.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.StepperBinding
import nl.dralara.R

class Stepper
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

  private companion object {
    /**
     * Second half of the animation: the text jumps to the opposite side, takes the new value, then
     * slides to 0 and fades in over 100 ms.
     */
    fun animateTextIn(
      binding: StepperBinding,
      from: Float,
      stepper: Stepper,
    ) {
      with(binding.valueText) {
        translationX = from
        text = stepper.progress.toString()
        animate()
          .translationX(0F)
          .alpha(1F)
          .setDuration(100)
          .start()
      }
    }
  }

  private val binding = StepperBinding.inflate(LayoutInflater.from(context), this)
  private var initialized = false
  private var changeListener: ((Int) -> Unit)? = null
  private var minValue = 0
  private var maxValue = 100

  var progress: Int = 0
    set(value) {
      val oldValue = field
      // Out-of-range values are ignored, not clamped, so pressing a button past a bound does
      // nothing.
      if (value != oldValue && value <= maxValue && value >= minValue) {
        val direction =
          if (value > oldValue) StepDirection.Plus else StepDirection.Min
        field = value
        changeListener?.invoke(value)
        updateDisplay(direction)
      }
    }

  var min: Int
    get() = minValue
    set(value) {
      // min is capped at max. Example: with max 10, setting min to 15 gives min 10 and raises
      // progress to 10. minValue is updated before progress is assigned, so the setter's range
      // check accepts the new value.
      val newValue = if (value > maxValue) maxValue else value
      minValue = newValue
      updateDisplay()
      if (newValue > progress) {
        progress = newValue
      }
    }

  var max: Int
    get() = maxValue
    set(value) {
      // Mirror of min: max is floored at min, and progress above it is lowered.
      val newValue = if (value < minValue) minValue else value
      maxValue = newValue
      updateDisplay()

      if (newValue < progress) {
        progress = newValue
      }
    }

  init {
    context
      .theme
      .obtainStyledAttributes(attrs, R.styleable.Stepper, 0, 0)
      .apply {
        try {
          // min is read while max still holds its default of 100. So an XML min of 150 with max
          // 200 is capped to 100.
          min = getInteger(R.styleable.Stepper_min, 0)
          max = getInteger(R.styleable.Stepper_max, 100)
          progress = getInteger(R.styleable.Stepper_value, 0)
          // Set only after the XML values are applied, so the first value shows without animating.
          initialized = true
        } finally {
          recycle()
        }
      }
    binding.plusButton.setOnClickListener { progress += 1 }
    binding.minusButton.setOnClickListener { progress -= 1 }
  }

  fun setOnChangeListener(onChange: (Int) -> Unit) {
    changeListener = onChange
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    updateDisplay()
  }

  private fun updateDisplay(stepDirection: StepDirection = StepDirection.Default) {
    // Plus slides the old text out to the left (-width) and brings the new text in from the right
    // (+width). Min does the reverse.
    if (initialized && stepDirection != StepDirection.Default) {
      // The old value slides out to one side and the new value slides in from the other
      val fromValue =
        if (stepDirection == StepDirection.Min) {
          -binding.valueText.measuredWidth.toFloat()
        } else {
          binding.valueText.measuredWidth.toFloat()
        }
      val toValue =
        if (stepDirection == StepDirection.Min) {
          binding.valueText.measuredWidth.toFloat()
        } else {
          -binding.valueText.measuredWidth.toFloat()
        }
      binding.valueText
        .animate()
        .translationX(toValue)
        .alpha(0f)
        .setDuration(100)
        .withEndAction { animateTextIn(binding, fromValue, this) }
        .start()
    } else {
      binding.valueText.text = progress.toString()
    }
    // Each button is disabled at its bound.
    binding.minusButton.isEnabled = progress > minValue
    binding.plusButton.isEnabled = progress < maxValue
  }
}
