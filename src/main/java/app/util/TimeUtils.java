/*
 * Reads the system clock in epoch milliseconds and computes the next local midnight.
 */
package app.util;

import java.util.Calendar;

/** Wall-clock times. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** The start of the next day, local time, in milliseconds. */
    public static long nextDate() {
        Calendar calendar = Calendar.getInstance();
        // A day is added before the time fields are cleared, so the month and year roll over: at
        // 15:00 on a month's last day this gives 00:00 on the 1st of the next month.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
