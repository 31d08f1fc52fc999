/*
 * Place and region details; regionCode is matched against feedback regions.
 */
package nl.dralara.models

interface LocationWithPlace {
    val placeName: String?
    val regionCode: String
    val regionName: String
}
