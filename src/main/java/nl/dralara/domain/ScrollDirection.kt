/*
 * Scroll direction constants: UP is -1 and DOWN is 1.
 */
package nl.dralara.domain

object ScrollDirection {
    const val UP = -1
    const val DOWN = 1
}
