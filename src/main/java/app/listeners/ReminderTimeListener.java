/*
 * Applies a picked time to a note reminder by setting the time on the stored calendar's date. A
 * future result is scheduled through SyncScheduler under reminderId, saved to the main view model
 * and shown with the notification icon. A time at or before now is refused with a toast, and
 * nothing is scheduled.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;
import android.widget.Toast;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.note.R;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import databinding.NoteEditBinding;
import app.util2.SyncScheduler;
import viewmodel.MainViewModel;

public final class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final Long reminderId;
    public final NoteEditFragment fragment;

    public ReminderTimeListener(Calendar calendar, Long reminderId, NoteEditFragment fragment) {
        this.calendar = calendar;
        this.reminderId = reminderId;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = this.calendar;
        // Seconds are reset but milliseconds are not, because this set overload leaves MILLISECOND
        // as it was. The shared calendar is changed even when the time is then refused.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);

        long calendarValue = calendar.getTimeInMillis();
        long calendarInstanceValue = Calendar.getInstance().getTimeInMillis();

        NoteEditFragment fragment = this.fragment;
        // The test is strictly greater, so a time equal to the current millisecond is refused. For
        // example, picking 09:15 when it is 09:30 on the calendar's date gives an earlier value
        // and the toast.
        if (calendarValue > calendarInstanceValue) {
            calendarValue = this.calendar.getTimeInMillis();
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            SyncScheduler.scheduleReminder(reminderId, calendarValue, context);

            MainViewModel mainViewModel = fragment.mainViewModel;
            if (mainViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                throw null;
            } else {
                mainViewModel.reminderTime = calendar.getTimeInMillis();
                NoteEditBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    binding.reminderIcon.setImageResource(R.drawable.ic_notification);
                }
            }
        } else {
            Toast.makeText(fragment.getActivity(), "Reminder cannot be set before present time", Toast.LENGTH_SHORT).show();
        }
    }
}
