// Stand-in for the opt-out advertising SDK (not served): a served ad. The stand-in serves none, so
// none is ever made.
package optout.response

class OptOutResponse private constructor(val unitId: String)
