/*
 * Returns the integer status_code field; getInt throws if it is missing.
 */
package app.ble.lock

import org.json.JSONObject

internal object StatusCodeExtractor : (JSONObject) -> Int {
    override fun invoke(json: JSONObject): Int = json.getInt("status_code")
}
