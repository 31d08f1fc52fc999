/*
 * Declares eight plain constants that carry no data or behavior of their own.
 */
package nl.dralara.domain

enum class PlanOrigin {
    Home,
    Plan,
    Journey,
    PlanReverse,
    PlanRefresh,
    Options,
    Earlier,
    Later
}
