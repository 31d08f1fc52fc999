/*
 * Pairs a lookup address with a loading flag and reads its path and full path once, at
 * construction.
 */
package app.lookup

import address.LookupAddress

data class LookupOption(
        val lookupAddress: LookupAddress,
        val isLoading: Boolean
    ) {
        /**
         * Declared in the body, so it takes no part in equals, hashCode or copy; only
         * lookupAddress and isLoading do.
         */
        val hostName: String =
            buildHostName()

        private fun buildHostName(): String =
            lookupAddress.path

        val fullPath: String =
            buildFullPath()

        private fun buildFullPath(): String =
            lookupAddress.fullPath
    }
