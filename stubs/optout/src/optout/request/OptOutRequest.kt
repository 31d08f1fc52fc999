// Stand-in for the opt-out advertising SDK (not served): an ad request for one unit, with the
// targeting data the app sends.
package optout.request

data class OptOutRequest(val unitId: String, val userData: Map<String, String>)
