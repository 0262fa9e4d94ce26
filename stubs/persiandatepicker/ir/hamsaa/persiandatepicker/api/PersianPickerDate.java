// Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerDate (part of a small working
// replacement of the Persian date picker, not the real library): one picked day, in both the
// Jalali and the Gregorian calendar.
package ir.hamsaa.persiandatepicker.api;

/**
 * A picked date. Months count from 1 in both calendars (Farvardin = 1, January = 1).
 */
public final class PersianPickerDate {
    /**
     * Only six fields here; the library's type also has getTimestamp and getGregorianDate.
     */
    private final int persianYear;
    private final int persianMonth;
    private final int persianDay;
    private final int gregorianYear;
    private final int gregorianMonth;
    private final int gregorianDay;

    public PersianPickerDate(int persianYear, int persianMonth, int persianDay,
                             int gregorianYear, int gregorianMonth, int gregorianDay) {
        this.persianYear = persianYear;
        this.persianMonth = persianMonth;
        this.persianDay = persianDay;
        this.gregorianYear = gregorianYear;
        this.gregorianMonth = gregorianMonth;
        this.gregorianDay = gregorianDay;
    }

    public int getPersianYear() {
        return persianYear;
    }

    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }

    public int getGregorianYear() {
        return gregorianYear;
    }

    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }
}
