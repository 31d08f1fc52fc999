/*
 * Sealed base for plan items; every concrete subclass must supply its type.
 */
package nl.dralara.services.api.model

sealed class ApiPlanItem() {
    abstract val type: AbstractPlanItemType
}
