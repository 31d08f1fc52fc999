package transport

/**
 * The kind of vehicle a journey leg uses, as named by the leg's modality text.
 */
enum class ModalityType {
    Bus,
    Train,
    Tram,
    Subway,
    Ferry,
    PublicTaxi,
    PublicStopTaxi,
    Unknown,
}

/**
 * Reads a modality text such as "Train" or "publictaxi" (case is ignored); any other text is
 * Unknown.
 */
fun parseModalityType(modality: String): ModalityType =
    ModalityType.entries.firstOrNull { it.name.equals(modality, ignoreCase = true) } ?: ModalityType.Unknown
