/*
 * Base for the handlers, giving static access to string resources through the application context.
 */
package nl.dralara.services.tizen.handlers;

import android.support.annotation.StringRes;

import nl.dralara.DralaRaApplication;

class TizenHandler {
    static String getStringCompat(@StringRes int stringResourceId) {
        return DralaRaApplication.getContext().getString(stringResourceId);
    }
}
