package nl.dralara.ui.features.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.domain.JourneyPart;

/**
 * P3: the contacts screen lists the contacts that have an address, and a typed name narrows the list
 * through the contacts query. Its own Robolectric sandbox (see StopSearchTest).
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.search.contacts")
public class ContactSearchTest extends SearchScreenDriver {

    /** The phone's contacts: postal addresses, matched by the query's LIKE argument. */
    public static class Contacts extends ContentProvider {
        private static final String[][] ROWS = {
                {"1", "Anna de Vries", null, "Market Square 2\nAlderbrook"},
                {"2", "Jan Jansen", null, "Harbour Road 9\nAlderbrook"},
                {"3", "Piet Zonder Adres", null, null},
        };

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String want = args[0].replace("%", "").toLowerCase();
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS)
                if (row[3] != null && row[1].toLowerCase().contains(want)) cursor.addRow(row);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsContactsWithAnAddressAndNarrowsByName() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        startAtHome();

        Bundle args = new Bundle();
        args.putParcelable("journeyPart", JourneyPart.From);
        navController().navigate(R.id.from_to_contacts_fragment, args);
        settle(2000);
        String screen = screen();
        assertTrue(screen, screen.contains("Anna de Vries") && screen.contains("Harbour Road 9 Alderbrook"));
        assertFalse(screen, screen.contains("Piet"));

        typeInSearchField("jan");
        settle(2000);
        screen = screen();
        assertTrue(screen, screen.contains("Jan Jansen"));
        assertFalse(screen, screen.contains("Anna de Vries"));
    }
}
