/*
 * Stand-in for the Persian date picker library (ir.hamsaa.persiandatepicker), which no registry
 * serves here: a dialog with year, month and day pickers on the Shamsi calendar (Android's ICU),
 * today picked at first, that hands the picked date to its listener.
 */
package ir.hamsaa.persiandatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

/**
 * show() builds year (1300–1500), month and day pickers set to today's Shamsi date; each year or
 * month change, and the first call, caps the day picker at that month's length, and OK hands the
 * date to any set listener.
 */
public class PersianDatePickerDialog {
    private final Context context;
    private Listener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        NumberPicker year = picker(1300, 1500, calendar.get(Calendar.YEAR));
        NumberPicker month = picker(1, 12, calendar.get(Calendar.MONTH) + 1);
        NumberPicker day = picker(1, 31, calendar.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener monthLength = (picker, oldValue, newValue) -> {
            calendar.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        monthLength.onValueChange(month, 0, 0);
        LinearLayout row = new LinearLayout(context);
        row.addView(year);
        row.addView(month);
        row.addView(day);
        new AlertDialog.Builder(context).setView(row)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDateSelected(new PersianCalendar(year.getValue(), month.getValue(), day.getValue()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
