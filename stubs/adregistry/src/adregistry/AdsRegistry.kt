// Stand-in for the ad configuration SDK behind AdsManager2 (not served): the registrations of this
// process, by name.
package adregistry

object AdsRegistry {
    private val registrations = mutableMapOf<String, AdsRegistration>()

    @JvmStatic
    @Synchronized
    fun contains(name: String) = registrations.containsKey(name)

    @JvmStatic
    @Synchronized
    fun register(registration: AdsRegistration) {
        registrations[registration.name] = registration
    }
}
