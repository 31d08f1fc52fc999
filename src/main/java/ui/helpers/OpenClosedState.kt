/*
 * The two states of something that opens, such as keyboardAsState's keyboard.
 */
package ui.helpers

enum class OpenClosedState {
    Closed,
    Opened,
}
