// Stand-in for the lock vendor's library (not in the tree, not served), written from the SDK's
// calls only: the error the SDK backend's token check gives for a token it rejects.
package bike.donkey.lockkit

class InvalidTokenError(message: String? = null) : Exception(message)
