/*
 * Identifies a lock either by its name or by its name plus an online provider id.
 */
package app.ble.lock

sealed class LockIdentifier(private val value: String) {
    abstract val identifier: String

    data class LockName(private val name: String): LockIdentifier(name) {
        override val identifier: String
            get() = name
    }
    data class OnlineProviderApiId(
        private val name: String,
        val id: String,
    ): LockIdentifier(name) {
        /**
         * identifier is the name here too. The id doesn't change it, but it does take part in
         * data-class equality.
         */
        override val identifier: String
            get() = name
    }
}
