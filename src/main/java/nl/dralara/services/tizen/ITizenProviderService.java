/*
 * Contract through which handlers push a finished TizenMessage back to the consumer.
 */
package nl.dralara.services.tizen;

import nl.dralara.services.tizen.models.TizenMessage;

public interface ITizenProviderService {
    void send(TizenMessage message);
}
