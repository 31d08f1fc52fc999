/*
 * Search field for rental locations built on an inflated binding with a background, a clear button
 * and a text input. setSearchListeners wires the input to its callbacks. Text changes go to
 * setValue, editor actions return isValid(), a touch release calls hide, and the clear button
 * calls show and empties the text. setSearchActive moves focus and the keyboard between the active
 * and inactive states. The XML hint attribute is applied at construction.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import app.android.util.hideKeyboard
import app.binding.RentalLocationSearchViewBinding
import app.ui.extensions.CursorPosition
import app.ui.extensions.clearTextWatcher
import app.ui.extensions.focusWithSelection
import app.ui.extensions.setTextEditable
import app.ui.extensions.setTouchInterceptor
import nl.dralara.R
import nl.dralara.domain.PlannerLocation

@Deprecated("")
class RentalLocationSearchView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Declared before the init block, because Kotlin initializes in declaration order and setHint
     * in init reads the input.
     */
    private val binding = RentalLocationSearchViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val locationSearchBackground get() = binding.locationSearchBackground
    private val locationSearchClear get() = binding.locationSearchClear
    private val locationSearchInput get() = binding.locationSearchInput


    init {
        // Index 0 of LocationSearchView is used as the hint. The finally block recycles the
        // TypedArray even if setHint throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.LocationSearchView, 0, 0).apply {
            try {
                getString(0)
                ?.let {
                    setHint(it)
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * An OnEditorActionListener returning true consumes the action, so an invalid value leaves the
     * action to the input's default handling.
     */
    private fun onSearchAction(listener: DeprecatedViewValueCallback, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return listener.isValid()
    }

    /**
     * hide is called only on ACTION_UP, and only when a listener was given. The result is always
     * false.
     */
    private fun handleLocationTouch(listener: DeprecatedViewActionCallback?, view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) listener?.hide()
        return false
    }

    /**
     * clearTextWatcher runs before the new watcher is stored in the input's tag and registered.
     */
    fun setSearchListeners(searchActionListener: DeprecatedViewValueCallback, searchViewListener: DeprecatedViewActionCallback?) {
        locationSearchInput.apply {
            clearTextWatcher()
            tag = SearchTextWatcher(searchActionListener).apply {
                addTextChangedListener(this)
            }
            setOnEditorActionListener { v, actionId, event -> onSearchAction(searchActionListener, v, actionId, event) }
            setTouchInterceptor { view, motionEvent -> handleLocationTouch(searchViewListener, view, motionEvent) }
        }

        locationSearchClear.setOnClickListener(ClearClickListener(searchViewListener, this))
    }

    fun moveCursorToEnd() = locationSearchInput.focusWithSelection(CursorPosition.End)

    /**
     * When activating, the cursor moves to the end before focus is requested. When deactivating,
     * the keyboard is hidden, and the selected location's label replaces the text only when both
     * are non-null. Otherwise the typed text stays.
     */
    fun setSearchActive(fragmentActivity: FragmentActivity, isLocationSearchActive: Boolean, selectedSearchLocation: PlannerLocation?) {
        if (isLocationSearchActive) {
            moveCursorToEnd()
            locationSearchInput.requestFocus()
        } else {
            fragmentActivity.hideKeyboard()
            selectedSearchLocation?.label?.let {
                locationSearchInput.setTextEditable(it)
            }
            locationSearchInput.clearFocus()
        }
    }

    fun setBackgroundTint(colorStateList: ColorStateList) {
        locationSearchBackground.backgroundTintList = colorStateList
    }

    fun setHint(hint: String?) {
        locationSearchInput.hint = hint
    }

    fun setInputEnabled(enabled: Boolean = true) {
        locationSearchInput.isEnabled = enabled
    }

    fun setLocationSearchInput(searchText: String?) = locationSearchInput.setTextEditable(searchText)

    /**
     * onTextChanged passes the whole current text, not only the changed span. For example, typing
     * "b" after "a" calls setValue("ab").
     */
    private class SearchTextWatcher(val listener: DeprecatedViewValueCallback): TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, start: Int, count: Int, after: Int) { }
        override fun onTextChanged(input: CharSequence, start: Int, before: Int, count: Int) { listener.setValue(input.toString()) }
        override fun afterTextChanged(editable: Editable) { }
    }

    private class ClearClickListener(
        private val listener: DeprecatedViewActionCallback?,
        private val searchView: RentalLocationSearchView,
    ) : View.OnClickListener {
        /**
         * show() is called before the input is emptied.
         */
        override fun onClick(view: View) {
            (view as ImageView)
            listener?.show()
            searchView.setLocationSearchInput("")
        }
    }
}
