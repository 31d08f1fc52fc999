/*
 * Plan item for a time gap, holding an id; its type defaults to TimeGap.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TimeGapPlanItem(override val type: AbstractPlanItemType = AbstractPlanItemType.TimeGap, val id: String) : ApiPlanItem()
