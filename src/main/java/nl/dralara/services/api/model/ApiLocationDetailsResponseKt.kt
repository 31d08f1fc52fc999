/*
 * Declares "departureType"; through JvmName, Java code sees it on class
 * ApiLocationDetailsResponseKt.
 */
@file:JvmName("ApiLocationDetailsResponseKt")

package nl.dralara.services.api.model

const val ApiDepartureItemTypeLabel = "departureType"
