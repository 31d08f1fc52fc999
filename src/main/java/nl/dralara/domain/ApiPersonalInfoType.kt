/*
 * Personal-information fields, each mapped by Moshi to a JSON string with the same spelling.
 */
package nl.dralara.domain

import com.squareup.moshi.Json

enum class ApiPersonalInfoType {
    @Json(name = "Name")
    Name,

    @Json(name = "Surname")
    Surname,

    @Json(name = "PhoneNumber")
    PhoneNumber,

    @Json(name = "DateOfBirth")
    DateOfBirth,

    @Json(name = "Gender")
    Gender
}
