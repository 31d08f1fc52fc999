package nl.dralara.services.api.model

/**
 * The "type" label of a journey leg; each ApiJourneyLeg subclass has its own constant, and
 * ApiUnknownJourneyLeg stands for labels this app does not know.
 */
enum class AbstractJourneyLegType {
    Vehicle,
    Walking,
    Bicycle,
    ElectricBicycle,
    Moped,
    Transition,
    Advertisement,
    Unknown,
}
