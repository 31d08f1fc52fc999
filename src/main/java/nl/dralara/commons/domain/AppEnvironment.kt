/*
 * Names the four environments an app build can target.
 */
package nl.dralara.commons.domain

enum class AppEnvironment {
    DEV,
    ALPHA,
    BETA,
    PROD
}
