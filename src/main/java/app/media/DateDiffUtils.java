/*
 * Counts whole days between two dates.
 */
package app.media;

import java.util.Calendar;
import java.util.Date;

public final class DateDiffUtils {

    // Whole days from startDate to endDate
    public static final long daysBetween(Date startDate, Date endDate) {
        Calendar sCal = Calendar.getInstance();
        sCal.setTime(startDate);
        Calendar eCal = Calendar.getInstance();
        eCal.setTime(endDate);
        // Integer division truncates toward zero, so 36 hours gives 1 and an end 36 hours before
        // the start gives -1.
        return (eCal.getTimeInMillis() - sCal.getTimeInMillis()) / 86400000;
    }
}
