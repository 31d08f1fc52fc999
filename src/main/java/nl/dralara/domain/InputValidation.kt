/*
 * Turns raw field values into ValidationResult objects whose errorId is a string resource id, or
 * IS_VALID (null) when the check passes. isInputValid and isInputValidOrNotMandatory deal with
 * null and blank values first, then hand the value to a check such as defaultValidation, which
 * picks a String check by NTInputDataType. Each String check is a when that tests blank first,
 * then size or range, then format, so the first rule that fails decides the message.
 */
package nl.dralara.domain

import android.util.Patterns

import androidx.core.util.PatternsCompat

import java.time.LocalDate

// String resource ids of the validation messages
private val VALIDATION_ERROR_AGE_TOO_HIGH = 2132019378
private val VALIDATION_ERROR_AGE_TOO_LOW = 2132019379
private val VALIDATION_ERROR_DATE_TOO_HIGH = 2132019380
private val VALIDATION_ERROR_DATE_TOO_LOW = 2132019381
val VALIDATION_ERROR_EMPTY = 2132019382
private val VALIDATION_ERROR_EMAIL = 2132019383
private val VALIDATION_ERROR_INVALID_INPUT_FORMAT = 2132019384
private val VALIDATION_ERROR_INVALID_INPUT_SIZE = 2132019385
private val VALIDATION_ERROR_PHONE = 2132019386

/**
 * Accepts one or more characters, none of them a newline, a digit or one of the listed symbols;
 * length is capped separately by REGEX_MAX_NAME_LENGTH.
 */
private val REGEX_NAME = "^[^\\n0-9_!\u00a1?\u00f7?\u00bf\\/\\\\+=@#$%\u02c6&*(){}|~<>;:\\[\\]]{1,}$".toRegex()
private const val REGEX_MAX_NAME_LENGTH = 50

private const val REGEX_MIN_AGE = 0
/**
 * Upper bound in years, both for age input and for how far back a date of birth may lie.
 */
private const val REGEX_MAX_AGE = 150

/**
 * Use this function when validation result should be valid
 * */
fun <T> T?.isInputValid(checkDataValid: (T) -> ValidationResult): ValidationResult {
  // A blank string is treated like null: both give VALIDATION_ERROR_EMPTY before checkDataValid is
  // reached.
  if (this is String && this.isBlank()) {
    return ValidationResult(errorId = VALIDATION_ERROR_EMPTY)
  } else if (this == null) {
    return ValidationResult(errorId = VALIDATION_ERROR_EMPTY)
  } else {
    return checkDataValid(this)
  }
}

/**
 * Use this function when validation result should be valid or empty
 * */
fun <T> T?.isInputValidOrNotMandatory(isMandatory: Boolean, checkDataValid: (T) -> ValidationResult): ValidationResult {
  // A shown optional field that is null or blank yields a default result; any other value is
  // passed to checkDataValid.
  if (isMandatory) {
    // Mandatory fields take the stricter path, where null or blank becomes VALIDATION_ERROR_EMPTY.
    return isInputValid(checkDataValid)
  } else if (this == null || (this is String && this.isBlank())) {
    return ValidationResult()
  } else {
    return checkDataValid(this)
  }
}

internal fun <T> T.defaultValidation(inputDataType: NTInputDataType): ValidationResult {
  // Only String values are checked; any other type, and any String whose data type is not listed
  // below, gets a default ValidationResult.
  if (this is String) {
    when (inputDataType) {
      NTInputDataType.Email -> {
        return this.isEmailValid()
      }
      NTInputDataType.FirstName -> {
        return this.isFirstNameValid()
      }
      NTInputDataType.LastName -> {
        return this.isLastNameValid()
      }
      NTInputDataType.DateOfBirth -> {
        return this.isDateOfBirthValid()
      }
      NTInputDataType.Age -> {
        return this.isAgeInputValid()
      }
      NTInputDataType.PhoneNumber, NTInputDataType.PhoneNumberWithoutCountryCode -> {
        return this.isPhoneNumberValid()
      }
      else -> {
        // Value never checked, consider it valid
      }
    }
  }
  return ValidationResult()
}

/* Checks below are order dependent, so please don't change the order of code */

fun String.isEmailValid(): ValidationResult {
  return ValidationResult(
    errorId = when {
      isBlank() -> {
        VALIDATION_ERROR_EMPTY
      }
      !PatternsCompat.EMAIL_ADDRESS.matcher(this).matches() -> {
        VALIDATION_ERROR_EMAIL
      }
      else -> {
        IS_VALID
      }
    }
  )
}

fun String.isFirstNameValid(): ValidationResult {
  return isNameValid()
}

fun String.isLastNameValid(): ValidationResult {
  return isNameValid()
}

private fun String.isNameValid(): ValidationResult {
  return ValidationResult(
    errorId = when {
      isBlank() -> {
        VALIDATION_ERROR_EMPTY
      }
      length > REGEX_MAX_NAME_LENGTH -> {
        VALIDATION_ERROR_INVALID_INPUT_SIZE
      }
      !REGEX_NAME.matches(this) -> {
        VALIDATION_ERROR_INVALID_INPUT_FORMAT
      }
      else -> {
        IS_VALID
      }
    }
  )
}

/**
 * now is a parameter, so callers can fix the reference day; a date one day after now gives
 * DATE_TOO_HIGH.
 */
fun String.isDateOfBirthValid(now: LocalDate = LocalDate.now()): ValidationResult {
  return ValidationResult(
    errorId = runCatching {
      when {
        isBlank() -> {
          VALIDATION_ERROR_EMPTY
        }
        parseLocalDate().isAfter(now) -> {
          VALIDATION_ERROR_DATE_TOO_HIGH
        }
        // isBefore makes the bound inclusive: a date exactly 150 years before now passes, and one
        // day earlier gives DATE_TOO_LOW.
        parseLocalDate().isBefore(now.minusYears(REGEX_MAX_AGE.toLong())) -> {
          VALIDATION_ERROR_DATE_TOO_LOW
        }
        else -> {
          IS_VALID
        }
      }
    }.getOrDefault(VALIDATION_ERROR_INVALID_INPUT_FORMAT)
  )
}

fun String.isAgeInputValid(): ValidationResult {
  return ValidationResult(
    errorId = runCatching {
      when {
        isBlank() -> {
          VALIDATION_ERROR_EMPTY
        }
        toInt() < REGEX_MIN_AGE -> {
          VALIDATION_ERROR_AGE_TOO_LOW
        }
        toInt() > REGEX_MAX_AGE -> {
          VALIDATION_ERROR_AGE_TOO_HIGH
        }
        else -> {
          IS_VALID
        }
      }
    }.getOrDefault(VALIDATION_ERROR_INVALID_INPUT_FORMAT)
  )
}

fun String.isPhoneNumberValid(): ValidationResult {
  return ValidationResult(
    errorId = when {
      isBlank() -> {
        VALIDATION_ERROR_EMPTY
      }
      // Length is tested before the pattern, so an overlong number reports size rather than
      // format.
      length > 255 -> {
        VALIDATION_ERROR_INVALID_INPUT_SIZE
      }
      !Patterns.PHONE.matcher(this).matches() -> {
        VALIDATION_ERROR_PHONE
      }
      else -> {
        IS_VALID
      }
    }
  )
}

/**
 * A null errorId marks a passing check; every check above returns it on success.
 */
val IS_VALID: Int? = null
