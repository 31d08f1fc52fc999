/*
 * Lists the states a cart can be in; the entries carry no extra data.
 */
package nl.dralara.services.api.model

@Suppress("EnumEntryName")
enum class CartState { Active, Pending }
