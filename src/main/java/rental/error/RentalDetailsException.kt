/*
 * A Throwable subclass that only carries a message.
 */
package rental.error

class RentalDetailsException(message: String) : Throwable(message)
