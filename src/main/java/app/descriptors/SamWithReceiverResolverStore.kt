package app.descriptors

import app.locking.b_2
import app.locking.n_2

class SamWithReceiverResolverStore(
        storageManager: n_2,
        private val samWithReceiverResolvers: Iterable<*>
) : SamResolverSource {
    /**
     * Obtained once at construction from the storage manager.
     */
    private val store: b_2 = storageManager.h()
}
