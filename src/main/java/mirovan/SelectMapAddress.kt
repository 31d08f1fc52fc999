/*
 * The street address shown and searched. fullAddress, for example "StreetName 1234 Plaatsnaam", is
 * the text sent to the location search.
 */
package mirovan

data class SelectMapAddress(val streetName: String, val streetNumber: String, val zipCode: String, val city: String)
{
    
    val streetAndNumber: String
        get() = "$streetName $streetNumber"
    
    val fullAddress: String
        get() = "$streetName $streetNumber $city"
    
    val zipAndCity: String
        get() = "$zipCode, $city"
}
