/*
 * Schedules a delayed ReminderWorker run for a note. It passes the note id and reminder time as
 * input data and hands the request off with the note id string and the REPLACE constant.
 */
package app.util;

import android.content.Context;

import com.rallatix.notepad.Workers.ReminderWorker;

import d.e0.a0;
import d.e0.c0.r.p;
import d.e0.r;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class ReminderScheduler {
    public final void scheduleReminder(Long noteId, long reminderTime, Context context) {
        // A null noteId makes the call do nothing.
        if (noteId != null) {
            HashMap inputData = new HashMap();
            inputData.put("NOTE_ID", noteId);
            inputData.put("REMINDER_TIME", reminderTime);
            d.e0.f_2 data = new d.e0.f_2(inputData);
            // validates the size of the input data
            d.e0.f_2.i(data);
            // Milliseconds left until the reminder, negative when reminderTime has already passed.
            // For example, a reminder 60 000 ms ahead gives a delay of 60000.
            long delay = reminderTime - Calendar.getInstance().getTimeInMillis();
            a0.a builder = (r.a) new r.a(ReminderWorker.class).a(noteId.toString());
            TimeUnit unit = TimeUnit.MILLISECONDS;
            builder.c.g = unit.toMillis(delay);
            // Throws when the current time plus the delay would exceed Long.MAX_VALUE, before any
            // request is built or handed off.
            if (Long.MAX_VALUE - System.currentTimeMillis() > builder.c.g) {
                p workSpec = builder.c;
                workSpec.e_3 = data;
                a0 request = builder.b();
                d.e0.c0.k.c(context).b(noteId.toString(), d.e0.g_2.REPLACE, (r) request);
                return;
            }
            throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
        }
    }

}
