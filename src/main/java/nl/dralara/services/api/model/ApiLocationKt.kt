/*
 * Declares the constant "type"; through JvmName, Java code sees it on class ApiLocationKt.
 */
@file:JvmName("ApiLocationKt")

package nl.dralara.services.api.model

const val ApiLocationTypeLabel = "type"
