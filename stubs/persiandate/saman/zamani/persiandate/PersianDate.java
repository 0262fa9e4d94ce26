// Stand-in for saman.zamani.persiandate.PersianDate (a small working replacement, not the real
// library): today's date in the Jalali (Persian solar) calendar, with only the member the app
// reads. Leap years follow the 33-year arithmetic rule, which matches the official calendar for
// the present era.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A Jalali date; the no-argument constructor takes today's date in the device's time zone.
 */
public class PersianDate {
    /** Days from 1970-01-01 to 1 Farvardin 1403 (20 March 2024). */
    private static final long FARVARDIN_1_1403 = 19802;

    private final int shMonth;

    public PersianDate() {
        Calendar now = Calendar.getInstance();
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        long day = utc.getTimeInMillis() / 86_400_000L;

        int y = 1403 + (int) Math.floor((day - FARVARDIN_1_1403) / 365.2422);
        while (yearStart(y + 1) <= day) y++;
        while (yearStart(y) > day) y--;
        // The first six months have 31 days, the next five 30, the last 29 or 30.
        int dayOfYear = (int) (day - yearStart(y));
        shMonth = dayOfYear < 186 ? dayOfYear / 31 + 1 : (dayOfYear - 186) / 30 + 7;
    }

    /**
     * The Jalali month, 1 (Farvardin) to 12 (Esfand).
     */
    public int getShMonth() {
        return shMonth;
    }

    private static boolean isLeap(int year) {
        return ((25 * year + 11) % 33 + 33) % 33 < 8;
    }

    /** Days from 1970-01-01 to 1 Farvardin of the given Jalali year. */
    private static long yearStart(int year) {
        long day = FARVARDIN_1_1403;
        for (int y = 1403; y < year; y++) day += isLeap(y) ? 366 : 365;
        for (int y = year; y < 1403; y++) day -= isLeap(y) ? 366 : 365;
        return day;
    }
}
