// Stand-in for Android-PickerView (com.bigkoo.pickerview, obfuscated): the built time picker.
// c() shows a framework DatePickerDialog and hands the chosen date to the listener.
package com.bigkoo.pickerview.b;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Shows a framework DatePickerDialog instead of the library's wheels, so only a date is picked,
 * passed on as local midnight with the DatePicker as view.
 */
public class TimePicker {

    private final a_2 builder;

    TimePicker(a_2 builder) {
        this.builder = builder;
    }

    /** Shows the picker. */
    public void c() {
        Calendar shown = builder.selected != null ? builder.selected : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                builder.listener.onTimeSelect(chosen.getTime(), view);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (builder.start != null) {
            dialog.getDatePicker().setMinDate(builder.start.getTimeInMillis());
        }
        if (builder.end != null) {
            dialog.getDatePicker().setMaxDate(builder.end.getTimeInMillis());
        }
        dialog.show();
    }
}
