// Stand-in for the opt-out advertising SDK (not served): the result callback of an ad load.
package optout

import optout.response.OptOutResponse

interface OptOutListener {
    fun onSuccess(adResponse: OptOutResponse)
    fun onFailure(exception: Throwable)
}
