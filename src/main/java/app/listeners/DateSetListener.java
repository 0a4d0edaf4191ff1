/*
 * Puts the picked date into a shared Calendar, then opens the time dialog so that both the date
 * and the time land in one object.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final TimePickerDialog timePicker;

    public DateSetListener(Calendar calendar, TimePickerDialog timePickerDialog) {
        this.calendar = calendar;
        this.timePicker = timePickerDialog;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month is zero-based, and hour and minute stay unchanged until the time picker sets
        // them.
        this.calendar.set(year, month, dayOfMonth);
        this.timePicker.show();
    }
}
