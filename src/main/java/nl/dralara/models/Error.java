/*
 * An API error code with details, translated into a localized message through the application
 * context's resources.
 */
package nl.dralara.models;

import android.content.res.Resources;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

public class Error {
    public String error;
    public String details;

    /**
     * Each listed code string selects its own string resource by exact, case-sensitive comparison,
     * and any unlisted code gets the generic unknown-error message. The application context must
     * be available when this is called.
     */
    public String getFriendlyError() {
        Resources res = DralaRaApplication.getContext().getResources();

        // Testing for null first keeps the equals calls below from running on a null code, and a
        // null code gets the generic unknown-error message.
        if (this.error == null) {
            return res.getString(R.string.error_unknownapierror);
        } else if (this.error.equals("UnknownLocations")) {
            return res.getString(R.string.error_unknownlocations);
        } else if (this.error.equals("NoJourneys")) {
            return res.getString(R.string.error_nojourneys);
        } else if (this.error.equals("WithinWalkingDistance")) {
            return res.getString(R.string.error_withinwalkingdistance);
        } else if (this.error.equals("StopsUnknown")) {
            return res.getString(R.string.error_stopsunknown);
        } else if (this.error.equals("DateOutOfRange")) {
            return res.getString(R.string.error_dateoutofrange);
        } else if (this.error.equals("ViaTooClose")) {
            return res.getString(R.string.error_viatooclose);
        } else if (this.error.equals("NoJourneysDueToRealtime")) {
            return res.getString(R.string.error_nojourneysduetorealtime);
        } else if (this.error.equals("JourneyAbroadNotPermitted")) {
            return res.getString(R.string.error_journeyabroadnotpermitted);
        } else {
            return res.getString(R.string.error_unknownapierror);
        }
    }
}
