/*
 * Wraps a location search input with a clear button and a tinted background, and passes user
 * actions to listeners from the hosting screen. Typing, editor actions, touches and clears reach
 * no one until setSearchListeners is called. Once it is, a text watcher reports every change to
 * the search action listener. updateSearchState switches between active search, where the text is
 * aligned to the end and the input is focused, and idle, where the keyboard is hidden, the
 * selected label is shown and focus is cleared.
 */
package nl.dralara.ui.features.locations

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.h_2
import extensions.hideKeyboard
import nl.dralara.R
import nl.dralara.databinding.LocationSearchViewBinding
import nl.dralara.domain.PlannerLocation
import nl.dralara.utils.extensions.view.onClick
import app.text.TextAlignment
import views.alignText
import views.onTouch
import views.setInputText
import views.setupInput

class LocationSearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), h_2 {
  private var binding = LocationSearchViewBinding.inflate(LayoutInflater.from(context), this, true)
  private val locationSearchBackground: View get() = binding.locationSearchBackground
  private val locationSearchClear: ImageView get() = binding.locationSearchClear
  private val locationSearchInput: EditText get() = binding.locationSearchInput

  /**
   * Recycling in finally frees the TypedArray even if the read fails. When the hint attribute is
   * missing the result is null, and the layout's own hint stays in place.
   */
  init {
    context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LocationSearchView,
            0,
            0).apply {

      // The first styleable attribute holds the hint.
      val hint = try {
        getString(0)
      } finally {
        recycle()
      }
      hint?.also { setHint(it) }
    }
  }

  fun setSearchListeners(
          searchActionListener: SearchActionListener,
          searchViewListener : SearchViewListener?
  )  {
    locationSearchInput.setupInput()

    val textWatcher = object : TextWatcher {
      override fun beforeTextChanged(
              s: CharSequence,
              start: Int,
              count: Int,
              after: Int
      ) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        searchActionListener.onSearchInputChanged(s.toString())
      }

      override fun afterTextChanged(s: Editable) {}
    }
    // Besides being registered, the watcher is stored in the input's tag, so the same instance can
    // be reached through the view.
    locationSearchInput.tag = textWatcher
    locationSearchInput.addTextChangedListener(textWatcher)

    // The Boolean returned by onSearchAction decides whether the editor action counts as handled.
    locationSearchInput.setOnEditorActionListener { _, _, _ ->
      searchActionListener.onSearchAction()
    }

    // Returning false leaves the touch unconsumed, so the EditText still handles focus and cursor
    // itself. The listener hears only the finger lifting.
    locationSearchInput.onTouch { _, event ->
      if (event.action == MotionEvent.ACTION_UP) {
        searchViewListener?.onSearchInputTouched()
      }
      false
    }

    // The listener is told before the text is emptied.
    locationSearchClear.onClick {
      searchViewListener?.onClearSearch()
      setLocationSearchInput("")
    }
  }

  fun alignInputEnd() {
    locationSearchInput.alignText(TextAlignment.End)
  }

  fun updateSearchState(
          activity: FragmentActivity,
          isLocationSearchActive: Boolean,
          selectedSearchLocation: PlannerLocation?
  ) {
    // When inactive, a null location or a null label leaves the current text in the input as it
    // is.
    if (isLocationSearchActive) {
      alignInputEnd()
      locationSearchInput.requestFocus()
    } else {
      activity.hideKeyboard()
      selectedSearchLocation?.label?.let {
        locationSearchInput.setInputText(it)
      }
      locationSearchInput.clearFocus()
    }
  }

  fun setBackgroundTint(colorStateList: ColorStateList) {
    locationSearchBackground.setBackgroundTintList(colorStateList)
  }

  fun setHint(hint: String?) {
    locationSearchInput.hint = hint
  }

  /**
   * With no argument this enables the input.
   */
  fun setInputEnabled(enabled: Boolean = true) {
    locationSearchInput.isEnabled = enabled
  }

  fun setLocationSearchInput(searchText: String?) {
    locationSearchInput.setInputText(searchText)
  }
}
