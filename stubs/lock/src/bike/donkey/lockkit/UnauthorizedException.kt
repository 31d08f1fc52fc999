// Stand-in for the lock vendor's library (not in the tree, not served), written from the SDK's
// calls only: the SDK backend refused the request's token.
package bike.donkey.lockkit

class UnauthorizedException(message: String? = null) : Exception(message)
