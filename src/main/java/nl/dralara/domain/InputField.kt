/*
 * Keeps one form field's value in Compose state and works out its error from the shared validation
 * functions. Reads and writes go through valueState, so Compose readers see each change.
 * changeValue ignores null and passes non-null values on to onValueChanged. validationResult is
 * rebuilt on every read, and errorTextRes, isEmpty, isValid and isError all derive from it.
 */
package nl.dralara.domain

import android.os.Parcelable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Input field of a given [NTInputDataType]. The value is kept in Compose state and is only
 * validated while the field is shown. The default value is not written to the parcel.
 * */
@Parcelize
data class InputField<T>(
  val inputDataType: NTInputDataType,
  val hintRes: Int? = inputDataType.hintRes,
  val isMandatory: Boolean = false,
  val showInputField: Boolean = isMandatory,
  private val checkAdditionalValidation: (T) -> ValidationResult = { inputValue ->
    inputValue.defaultValidation(
      inputDataType = inputDataType
    )
  },
  @IgnoredOnParcel
  private val defaultValue: T? = null,
  private val onValueChanged: (T) -> Unit = {}
) : Parcelable {

  private val valueState: MutableState<T?> = mutableStateOf(defaultValue)
  val clearAccessibleRes: Int? = inputDataType.clearAccessibleRes
  val keyboardType: KeyboardType = inputDataType.keyboardType

  var value: T?
    get() = valueState.value
    set(value) {
      valueState.value = value
    }

  private val validationResult: ValidationResult
    get() {
      // Hidden fields skip the mandatory check and checkAdditionalValidation and get a default
      // ValidationResult.
      return if (showInputField) {
        value.isInputValidOrNotMandatory(
          isMandatory = isMandatory,
          checkDataValid = checkAdditionalValidation
        )
      } else {
        ValidationResult()
      }
    }

  val errorTextRes: Int? get() = validationResult.errorId

  fun changeValue(newValue: T?) {
    // Null input is dropped, and neither value nor onValueChanged is touched, so changeValue
    // cannot clear the field; assign value directly to do that.
    newValue?.let {
      value = it
      onValueChanged(it)
    }
  }

  fun isEmpty() = validationResult.isEmpty()

  // An error means invalid and not empty, so an empty result on its own is not reported as an
  // error.
  fun isError(): Boolean = !isValid() && !isEmpty()

  fun isValid(): Boolean = validationResult.isValid()

  override fun toString(): String {
    return "${inputDataType.name} (isMandatory=$isMandatory, showInputField=$showInputField): value=$value & validationResult=$validationResult"
  }
}
