package app.text

/**
 * Provides an [ErrorMessageMapper].
 */
interface ErrorMapperHolder {
    /**
     * Returns the mapper that callers use to turn errors into messages.
     */
    fun getErrorMapper(): ErrorMessageMapper
}
