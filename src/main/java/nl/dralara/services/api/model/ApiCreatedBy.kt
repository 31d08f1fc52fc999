/*
 * Declares ApiCreatedBy with two constants, User and System.
 */
package nl.dralara.services.api.model

enum class ApiCreatedBy {
  User,
  System
}
