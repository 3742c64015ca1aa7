/*
 * Turns today's Gregorian date from the default Calendar into a Shamsi yyyy/MM/dd string with
 * whole-number arithmetic on a day count.
 */
package ir.gartalin.sandogh_bsa_aza;

import java.util.Calendar;
import java.util.Locale;

public class Utility {
    // تاریخ شمسی امروز به شکل yyyy/MM/dd
    public static String getCurrentShamsidate() {
        Calendar today = Calendar.getInstance();
        int gy = today.get(Calendar.YEAR), gm = today.get(Calendar.MONTH) + 1, gd = today.get(Calendar.DAY_OF_MONTH);
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // Months after February count the current year's leap day, so the leap terms below use the
        // following year.
        int gy2 = gm > 2 ? gy + 1 : gy;
        // days from the Shamsi epoch, counting Gregorian leap days up to this date
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + daysBeforeMonth[gm - 1];
        // Each 12053 days move the year by 33 and each 1461 days by 4, leaving a day index inside
        // a four-year block.
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // Past the first 366 days of the block, the remaining years are 365 days long; for
        // example, days = 366 adds one year and leaves day 0, which gives 01/01.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days (6 × 31 = 186) and the rest 30; for example, days =
        // 200 gives month 7 + 14 / 30 = 7 and day 1 + 14 = 15, and days = 365 gives 12/30.
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format(Locale.US, "%04d/%02d/%02d", jy, jm, jd);
    }
}
