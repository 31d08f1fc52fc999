package nl.dralara.ui.features.search;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.start.AppDriver;

/**
 * P3: the from/to list's Contacts row asks for the contacts (the user allows them) and lists the
 * phone's contacts that have an address (the host's); a picked contact's address is searched in the
 * field it was picked for. Its own Robolectric sandbox (see StopSearchTest).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.search.contacts")
public class ContactSearchTest extends AppDriver {

    @Test
    public void aPickedContactsAddressIsSearched() throws Exception {
        startAtHome();
        step("click From");
        settle(2000);
        step("click Contacts");
        settle(3000);
        String contacts = screen();
        assertTrue(contacts, contacts.contains("Mila Verbeek") && contacts.contains("Joris de Wit"));

        step("click Mila Verbeek");
        settle(3000);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.contains("locations?Query=Elm%20Street%2012%20Alderbrook")));
        assertTrue(screen(), screen().contains("field: \"Elm Street 12 Alderbrook\"") && screen().contains("[Address Elm Street 12 Alderbrook]"));
    }
}
