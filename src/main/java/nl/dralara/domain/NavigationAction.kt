/*
 * Holds the only action, sent lowercased as the dir_action value.
 */
package nl.dralara.domain

enum class NavigationAction {
    Navigate
}
