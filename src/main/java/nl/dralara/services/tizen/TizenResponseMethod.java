/*
 * Method names put on outgoing messages. Each one matches a request name with get replaced by set;
 * START_APP has no reply.
 */
package nl.dralara.services.tizen;

public enum TizenResponseMethod {
	SET_CONFIG("set.config"),
	SET_LOCATIONS("set.my_locations"),
	SET_JOURNEYS("set.my_journeys"),
	SET_LOCATION_TRAVEL_OPTIONS("set.location_travel_options"),
	SET_JOURNEY_TRAVEL_DETAILS("set.journey_travel_details");

	private final String method;

	TizenResponseMethod(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}
}
