/*
 * Robolectric tests that drive the call screens through phone-state broadcasts. phoneState sets
 * the shadow TelephonyManager's call state, broadcasts the state change, idles the main looper so
 * the receiver runs, and returns the activity it started. A ringing call opens
 * NoShowFullscreenActivity, which shows the bubble. An idle state after a call starts
 * AfterCallActivity, and each of its buttons is clicked and the intent it starts is checked. The
 * bubble's three bands are tapped by sending touch events to it.
 */
package com.rallatix.notepad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.rallatix.notepad.note.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import j.b.a.e_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call reaches CallEvent through the manifest; the bubble, then the after-call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    /**
     * The number is used both to place the call and to check what the after-call screen shows and
     * passes on.
     */
    private static final String NUMBER = "5551234";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the phone-state broadcast as the system would; returns the screen CallEvent starts. */
    private Intent phoneState(int callState, String state, String number) {
        // The shadow's state is set together with the broadcast, so code that asks
        // TelephonyManager directly sees the same call state as the intent carries.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState, number);
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        // With a null number the extra is left out entirely, as happens for an outgoing call.
        app.sendBroadcast(number == null ? intent : intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // The broadcast is delivered only when the looper runs; without the idle, the receiver
        // would not yet have started anything.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue and returns null when nothing
        // was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A ringing phone: the see-through screen shows the bubble. */
    private View ring() {
        Intent screen = phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
        assertEquals(NoShowFullscreenActivity.class.getName(), screen.getComponent().getClassName());
        // The screen is built from the intent the receiver started, so it gets the same extras the
        // system would deliver.
        Robolectric.buildActivity(NoShowFullscreenActivity.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return e_2.c.b;
    }

    /**
     * Each call consumes one started intent, so the button's intent must be read right after its
     * click.
     */
    private static Intent click(Activity screen, View button) {
        button.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void callShowsBubbleThenAfterCallScreen() {
        // Settings.canDrawOverlays reports true for the rest of the test, before the first ring.
        ShadowSettings.setCanDrawOverlays(true);
        View bubble = ring();
        assertTrue(bubble.isAttachedToWindow());
        // The incoming call answered, then ended.
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, NUMBER);
        // Going from off-hook to idle ends the call. This removes the bubble and returns the
        // intent for the after-call screen.
        Intent after = phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
        assertFalse(bubble.isAttachedToWindow());

        AfterCallActivity screen = Robolectric.buildActivity(AfterCallActivity.class, after).setup().get();
        assertEquals(NUMBER, screen.binding.tvPhoneNumber.getText().toString());
        assertEquals(app.getString(R.string.ingoing_call), screen.binding.tvTypePhone.getText().toString());
        // smsto and tel URIs are built from the number received with the call.
        assertEquals("smsto:" + NUMBER, click(screen, screen.binding.llMsg).getDataString());
        assertEquals("tel:" + NUMBER, click(screen, screen.binding.cardCall).getDataString());
        assertEquals(NUMBER, click(screen, screen.binding.llAddContacts).getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("POPUP_NEW_NOTE", click(screen, screen.binding.note).getStringExtra("widgetButtonPressed"));
        assertEquals("POPUP_NEW_LIST", click(screen, screen.binding.checkList).getStringExtra("widgetButtonPressed"));
        assertEquals(MainActivity.class.getName(), click(screen, screen.binding.ivIcon).getComponent().getClassName());

        // The bubble's three bands, top to bottom: open the app, new note, new list.
        String[] opens = {Splash.class.getName(), MainActivity.class.getName(), MainActivity.class.getName()};
        String[] extras = {null, "POPUP_NEW_NOTE", "POPUP_NEW_LIST"};
        for (int band = 0; band < 3; band++) {
            // Each band gets a new call and a fresh bubble, so every tap is checked on its own.
            bubble = ring();
            int[] at = new int[2];
            bubble.getLocationOnScreen(at);
            // The centre of band i of three equal bands is at (2i+1)/6 of the height: with a top
            // of 100 and a height of 300, the bands give y values of 150, 250 and 350.
            float y = at[1] + bubble.getHeight() * (2 * band + 1) / 6f;
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same time and point form a tap; x is 5 pixels inside the
            // bubble's left edge.
            bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, y, 0));
            bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 5, y, 0));
            // The bubble is not an activity, so its start is read from the application's queue.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(opens[band], opened.getComponent().getClassName());
            assertEquals(extras[band], opened.getStringExtra("widgetButtonPressed"));
        }
    }

    /** An outgoing call carries no number; a screen opened without call info still offers its actions. */
    @Test
    public void outgoingCallAndAfterCallScreenWithoutCallInfo() {
        ShadowSettings.setCanDrawOverlays(true);
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        Intent after = phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        AfterCallActivity screen = Robolectric.buildActivity(AfterCallActivity.class, after).setup().get();
        // With no number extra, the screen reports the call as outgoing.
        assertEquals(app.getString(R.string.outgoing_call), screen.binding.tvTypePhone.getText().toString());

        // Built with no intent at all, so no call info reaches the screen.
        screen = Robolectric.buildActivity(AfterCallActivity.class).setup().get();
        assertEquals("smsto:", click(screen, screen.binding.llMsg).getDataString());
        assertEquals("tel:", click(screen, screen.binding.cardCall).getDataString());
        // The actions still start without a number: the URIs end right after the scheme and the
        // contact extra is empty text.
        assertEquals("", click(screen, screen.binding.llAddContacts).getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }
}
