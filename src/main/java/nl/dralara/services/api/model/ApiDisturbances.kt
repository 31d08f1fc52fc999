/*
 * Top-level constant holding the label "type" for disturbance types.
 */
package nl.dralara.services.api.model

const val AbstractDisturbanceTypeLabel = "type"
