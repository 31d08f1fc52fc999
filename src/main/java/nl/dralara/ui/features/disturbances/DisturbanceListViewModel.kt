/*
 * Maps an API disturbances response into rows for the disturbance list, for view models that
 * subclass this one. Disturbances become text rows, advertisement entries become ad rows, and
 * unknown entries are dropped.
 */
package nl.dralara.ui.features.disturbances

import logging.LogLevel
import logging.LogTag
import logging.Logger
import androidx.lifecycle.ViewModel
import nl.dralara.services.api.model.ApiAdvertisementDisturbanceItem
import nl.dralara.services.api.model.ApiDisturbance
import nl.dralara.services.api.model.ApiDisturbanceItem
import nl.dralara.services.api.model.ApiDisturbancesResponse
import nl.dralara.services.api.model.ApiUnknownDisturbance

abstract class DisturbanceListViewModel : ViewModel() {
  /**
   * Builds a new list in the response's order, so ads keep their place between disturbances, and
   * an empty response gives an empty list. Disturbance rows keep the whole ApiDisturbance as well
   * as its title and description.
   */
  protected fun toListItems(response: ApiDisturbancesResponse): List<DisturbanceListItem> =
    mutableListOf<DisturbanceListItem>().also { list ->
      if (response.disturbances.isNotEmpty()) {
        response.disturbances.forEach { item: ApiDisturbanceItem ->
          when (item) {
            is ApiDisturbance -> list.add(
              DisturbanceListItem.DisturbanceItem(
                id = item.id,
                title = item.title,
                subject = item.description,
                disturbance = item
              )
            )
            is ApiAdvertisementDisturbanceItem -> list.add(
              DisturbanceListItem.Advertisement(
                id = item.id,
                advertisementParameters = item.advertisementParameters
              )
            )
            is ApiUnknownDisturbance -> {
              // Only logged when the logger currently provides a tag
              val tag: LogTag? = Logger.writer
              // An unknown entry adds no row whether or not it is logged, so the list can be
              // shorter than the response.
              if (tag != null) {
                Logger.log(tag, null, "Unknown disturbances in disturbances list", null, LogLevel.Warn)
              }
            }
          }
        }
      }
    }
}
