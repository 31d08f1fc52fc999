@file:JvmName("PlannerTransitionHelperKt")

package nl.dralara.domain

/**
 * Module-level variable to track the currently transitioning journey ID.
 */
var plannerTransitioningJourneyId: String? = null
