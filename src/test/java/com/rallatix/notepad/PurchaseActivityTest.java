/*
 * Drives the purchase screen under Robolectric against a billing client whose outcome each test
 * sets through BillingClient.setPurchaseForTest. open builds and resumes the activity, then drains
 * the main looper. One test picks the yearly plan with no purchase set and expects nothing to be
 * recorded. The other sets a completed monthly purchase and expects the subscribed flag, the
 * stored preference and an OK result with the activity finishing. The After method resets the
 * injected purchase and the static Splash.isSubscribed, because both outlive a single test in this
 * JVM.
 */
package com.rallatix.notepad;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.rallatix.notepad.note.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @After
    public void storeForgetsThePurchase() {
        BillingClient.setPurchaseForTest(null);
        Splash.isSubscribed = false;
    }

    private static PurchaseActivity open() {
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class).setup();
        // Callbacks posted during setup run here, before the caller reads the offer texts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void showsBothOffersAndAFlowWithoutPaymentLeavesTheUserUnpaid() {
        PurchaseActivity activity = open();
        assertEquals("$1.99 per month", activity.monthlyDesc.getText().toString());
        assertEquals("$9.99 per year", activity.yearlyDesc.getText().toString());

        activity.yearlyCard.performClick();
        assertEquals("yearly", activity.selectedPlan);
        activity.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Splash.isSubscribed);
        assertFalse(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("iap_prefs", Context.MODE_PRIVATE).contains("isSubscribed"));
    }

    @Test
    public void aPurchaseTheStoreCompletesMarksTheUserSubscribed() throws Exception {
        PurchaseActivity activity = open();
        BillingClient.setPurchaseForTest(new Purchase("{\"productId\":\"com.rallatix.notepad.monthly\",\"purchaseState\":0}", ""));
        // The button is found by id, and no plan card is clicked first, so the screen's initial
        // plan selection is what goes to the store.
        activity.findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Splash.isSubscribed);
        assertTrue(activity.getSharedPreferences("iap_prefs", Context.MODE_PRIVATE).getBoolean("isSubscribed", false));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
