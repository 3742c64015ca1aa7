/* Stand-in for the Persian date picker's listener; see PersianDatePickerDialog.java. */
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);
}
