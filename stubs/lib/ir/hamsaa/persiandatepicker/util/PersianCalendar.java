/* Stand-in for the Persian date picker's picked date; see PersianDatePickerDialog.java. */
package ir.hamsaa.persiandatepicker.util;

import java.util.Locale;

public class PersianCalendar {
    private final int year, month, day;

    public PersianCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The date as yyyy/MM/dd. */
    public String getPersianShortDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
