/*
 * A from/to date pair whose constructor sets a window around the current moment.
 */
package nl.dralara.models;

import java.util.Calendar;
import java.util.Date;

public class DateRange {
    public Date from;
    public Date to;
    public DateRange() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        this.from = c.getTime();

        // The calendar already stands one day back, so adding eight days lands seven days after
        // now.
        c.add(Calendar.DAY_OF_MONTH, 8);
        this.to = c.getTime();
    }
}
