/*
 * Holds a list of translators exposed unchanged through a property.
 */
package translation

class TranslatorList(translators: List<Any?>) {

    val translators: List<Any?> = translators

}
