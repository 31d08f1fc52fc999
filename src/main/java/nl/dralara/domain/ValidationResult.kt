/*
 * Validation outcome in which a null errorId means valid; isEmpty is also true then.
 */
package nl.dralara.domain

data class ValidationResult(
    val errorId: Int? = IS_VALID
) {
    fun isEmpty(): Boolean =
        errorId == VALIDATION_ERROR_EMPTY || errorId == null
    fun isValid(): Boolean = errorId == null

    /**
     * Null gives "ValidationResult[isValid=true]"; VALIDATION_ERROR_EMPTY gives
     * "ValidationResult[isValid=false & IS_EMPTY]".
     */
    override fun toString(): String = "ValidationResult[isValid=${isValid()}${errorId?.let { " & ${if (isEmpty()) "IS_EMPTY" else "errorId=$it"}" } ?: ""}]"
}
