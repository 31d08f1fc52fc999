package event

/**
 * An event that a view model hands to its screen through LiveData; value is what the event
 * carries.
 */
abstract class Event<out T> {
    abstract val value: T
}
