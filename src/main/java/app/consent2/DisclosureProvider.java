/*
 * Declares a lookup that returns the consent disclosure object for a template id.
 */
package app.consent2;

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject;

public interface DisclosureProvider {
    ConsentDisclosureObject findDisclosure(String templateId);
}
