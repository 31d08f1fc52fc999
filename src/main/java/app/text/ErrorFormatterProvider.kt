package app.text

/**
 * A screen (activity or fragment) that turns errors into messages for the views inside it.
 */
interface ErrorFormatterProvider {
    val errorFormatter: ErrorMessageMapper
}
