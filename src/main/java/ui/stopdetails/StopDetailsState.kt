/*
 * Screen snapshot: stop title, departure rows grouped per modality, and untyped nearby locations.
 */
package ui.stopdetails

import nl.dralara.domain.ModalityPart

class StopDetailsState(
    val title: String,
    val departures: Map<ModalityPart, List<StopDetailsListItem>>,
    val nearby: List<*>,
)
