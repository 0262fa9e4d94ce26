// Part of a small working replacement of ir.hamsaa.persiandatepicker (not the real library):
// Jalali <-> Gregorian conversion for the picker. Leap years follow the 33-year arithmetic rule,
// which matches the official calendar for the present era.
package ir.hamsaa.persiandatepicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Dates as days from 1970-01-01 ("epoch days") and as Jalali or Gregorian {year, month, day}
 * with months counted from 1.
 */
final class Jalali {
    /** Epoch day of 1 Farvardin 1403 (20 March 2024). */
    private static final long FARVARDIN_1_1403 = 19802;
    private static final long DAY_MILLIS = 86_400_000L;

    private Jalali() {
    }

    static boolean isLeap(int year) {
        return ((25 * year + 11) % 33 + 33) % 33 < 8;
    }

    /** The first six months have 31 days, the next five 30, Esfand 29 (30 in a leap year). */
    static int monthLength(int year, int month) {
        return month <= 6 ? 31 : month <= 11 ? 30 : isLeap(year) ? 30 : 29;
    }

    static long toEpochDay(int year, int month, int day) {
        long start = FARVARDIN_1_1403;
        for (int y = 1403; y < year; y++) start += isLeap(y) ? 366 : 365;
        for (int y = year; y < 1403; y++) start -= isLeap(y) ? 366 : 365;
        return start + (month <= 7 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day - 1;
    }

    static int[] fromEpochDay(long day) {
        int year = 1403 + (int) Math.floor((day - FARVARDIN_1_1403) / 365.2422);
        while (toEpochDay(year + 1, 1, 1) <= day) year++;
        while (toEpochDay(year, 1, 1) > day) year--;
        int dayOfYear = (int) (day - toEpochDay(year, 1, 1));
        if (dayOfYear < 186)
            return new int[]{year, dayOfYear / 31 + 1, dayOfYear % 31 + 1};
        return new int[]{year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1};
    }

    static int[] toGregorian(long epochDay) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(epochDay * DAY_MILLIS);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** Today, in the device's time zone, as a Jalali date. */
    static int[] today() {
        Calendar now = Calendar.getInstance();
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return fromEpochDay(c.getTimeInMillis() / DAY_MILLIS);
    }
}
