package nl.dralara.ui.components.deprecated_view

/**
 * Which way Stepper's value went: Plus slides the new value in from the right, Min from the left,
 * Default sets it without the slide.
 */
enum class StepDirection { Plus, Min, Default }
