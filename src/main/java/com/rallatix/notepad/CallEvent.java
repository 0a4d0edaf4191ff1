package com.rallatix.notepad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;

import com.rallatix.notepad.Model.InfoCall;
import com.rallatix.notepad.note.R;

import j.b.a.e_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallEvent extends BroadcastReceiver {
    /**
     * Static, as the system makes a new receiver for each broadcast: the idle broadcast reads the
     * start time that the off-hook one stored.
     */
    public static long callStartTime = System.currentTimeMillis();
    public long callDurationMs = 0;
    /**
     * Static, so the call details outlive each broadcast and are passed to the after-call screen
     * once the phone goes idle.
     */
    public static InfoCall callInfo = new InfoCall();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without overlay permission, the whole broadcast is ignored, including the call-info
        // update.
        if (!Settings.canDrawOverlays(context))
            return;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephony.getCallState();

        String number = intent.getStringExtra("incoming_number"); // trả về mỗi số điện thoại khi có cuộc gọi

        if (number != null && !number.isEmpty()) {
            callInfo.setHasIncomingNumber(true);
            callInfo.setIncomingNumber(number);
        } else {
            callInfo.setHasIncomingNumber(false);
            // With no number, the placeholder label is stored and the flag is cleared. Readers use
            // the flag to tell a real number from the label.
            callInfo.setIncomingNumber(context.getString(R.string.phone_number));
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                callDurationMs = System.currentTimeMillis() - callStartTime; // calculate the call duration
                // Minutes do not wrap at 60. For example, 3,725,000 ms gives 62 minutes and 3725 %
                // 60 = 5 seconds, shown as "62:05".
                callInfo.setDurationTime(String.format("%02d:%02d",callDurationMs/ DateUtils.MINUTE_IN_MILLIS,(callDurationMs / DateUtils.SECOND_IN_MILLIS % 60)));

                Date date = new Date(callStartTime);
                // "hh" is the 12-hour field that goes with the am/pm marker: 14:30 formats as "02:30
                // PM".
                SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                String timeString = format.format(date);
                callInfo.setStartTime(timeString);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // The system names the other party only on an incoming call.
                if (number == null) {
                    callStartTime = System.currentTimeMillis(); // get the current time when the call was answered
                    callInfo.setTypeCall(context.getString(R.string.outgoing_call));
                } else {
                    callStartTime = System.currentTimeMillis(); // get the current time when the call was answered
                    callInfo.setTypeCall(context.getString(R.string.ingoing_call));
                }
                break;
        }

        // Requires a non-null action.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.PHONE_STATE")) {
            if (intent.getExtras() != null) {
                String phone_state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
                // Ringing and off-hook both open the full-screen activity, and idle opens the
                // after-call screen with the collected details.
                if (phone_state.equals(TelephonyManager.EXTRA_STATE_RINGING) || phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    Intent fullscreenIntent = new Intent(context, NoShowFullscreenActivity.class);
                    fullscreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(fullscreenIntent);
                } else if (phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    Intent intentConversation = new Intent(context, AfterCallActivity.class);
                    // InfoCall travels as a Serializable extra and is read back with
                    // getSerializableExtra in AfterCallActivity.
                    intentConversation.putExtra("INFO_CALL", callInfo);
                    intentConversation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intentConversation);
                    e_2.a();
                }

            }
        }
    }
}
