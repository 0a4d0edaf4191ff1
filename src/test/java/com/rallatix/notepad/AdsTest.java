/*
 * Robolectric tests of the ads shown to an app installed from the store. Each test starts with the
 * static ad fields and the subscription flag cleared, and ends with no purchase and no stored
 * subscription. The first test resets the process lifecycle and checks the intro's native ad and
 * the app-open ad shown on return to the app. The second test checks the language screen's
 * interstitial, then subscribes through PurchaseActivity and checks that the interstitial is kept
 * and MainActivity opens instead. Host.idle advances the looper so loads and callbacks finish
 * before each check.
 */
package com.rallatix.notepad;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rallatix.notepad.adsutils.AppOpenManager;
import com.rallatix.notepad.intro.IntroActivityOld;
import com.rallatix.notepad.note.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.ads.AdManager;
import app.support.ClickDispatcher;

import static com.rallatix.notepad.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ads of a Play Store install: the installer is set before MyApplication starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdsTest.PlayInstall.class)
public class AdsTest {

    public static class PlayInstall extends MyApplication {
        @Override
        public void onCreate() {
            // The installer is set before super.onCreate, so MyApplication's own start already
            // sees it; the first test's installedFromPlayStore assertion depends on this order.
            getPackageManager().setInstallerPackageName(getPackageName(), "com.android.vending");
            super.onCreate();
        }
    }

    /**
     * These fields are static and outlive a test in the same JVM. Clearing them means no test sees
     * an ad loaded, or shown, by an earlier one.
     */
    @Before
    public void noAdsHeld() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        AdManager.interstitialAd = null;
        AdManager.nativeAd = null;
        Splash.isSubscribed = false;
    }

    /** A later test starts unpaid: the store forgets the purchase, the app its subscription. */
    @After
    public void storeForgetsThePurchase() {
        BillingClient.setPurchaseForTest(null);
        Splash.isSubscribed = false;
        // commit writes synchronously, unlike apply, so the flag is gone from disk before the next
        // test's application reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("iap_prefs", Context.MODE_PRIVATE).edit()
                .remove("isSubscribed").commit();
    }

    /**
     * What a new process does: the process lifecycle, fresh, follows this Application's activities.
     * (androidx-startup attaches it once per JVM, so earlier tests' activities would still count.)
     */
    private static void newProcessLifecycle() throws ReflectiveOperationException {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // Counters set to 0 and both "Sent" flags set to true describe a process with no started
        // activity. The intro's start then counts as the move to the foreground.
        for (String field : new String[]{"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            Field f = ProcessLifecycleOwner.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(owner, field.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        // Registers the owner with this test's application, so only activities started from here
        // on drive its lifecycle events.
        owner.attach$lifecycle_process_release(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nativeAdShowsAndTheAppOpenAdShowsOnReturnToTheApp() throws ReflectiveOperationException {
        assertTrue(MyApplication.installedFromPlayStore);
        newProcessLifecycle();
        // setup runs create, start and resume; idle then lets the native and app-open ad loads
        // finish.
        ActivityController<IntroActivityOld> intro = Robolectric.buildActivity(IntroActivityOld.class).setup();
        idle(1000);
        ViewGroup template = intro.get().findViewById(R.id.my_template);
        assertTrue(template.getChildAt(0) instanceof NativeAdView);
        AppOpenAd preloaded = AppOpenManager.appOpenAd;
        assertNotNull(preloaded);

        // Stop and then restart sends the process lifecycle to the background and back to the
        // foreground, which is the return to the app that shows the preloaded ad.
        intro.pause().stop();
        idle(1000);
        intro.restart().resume();
        idle(1000);
        // Shown over the intro, closed, and the next one loaded.
        assertNotNull(AppOpenManager.appOpenAd);
        // A different instance shows that the preloaded ad was used up and a new one loaded after
        // it closed.
        assertNotSame(preloaded, AppOpenManager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void languageDoneShowsTheInterstitialToNonSubscribersOnly() throws Exception {
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        idle(1000);
        // The loaded ad is kept so the check after the click can tell whether it was used.
        InterstitialAd loaded = AdManager.interstitialAd;
        assertNotNull(loaded);
        new ClickDispatcher(language, 4).onClick(null);
        idle(1000);
        // The ad was shown and closed; its callback opened the intro.
        assertNotSame(loaded, AdManager.interstitialAd);
        assertEquals(IntroActivityOld.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());

        // The user subscribes on the purchase screen: the store completes the purchase flow.
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        idle(1000);
        // The store reports this purchase of the monthly product when PurchaseActivity's flow
        // runs, so the continue click completes a subscription.
        BillingClient.setPurchaseForTest(new Purchase("{\"productId\":\"com.rallatix.notepad.monthly\",\"purchaseState\":0}", ""));
        purchase.continueButton.performClick();
        idle(1000);
        assertTrue(Splash.isSubscribed);
        language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        idle(1000);
        InterstitialAd kept = AdManager.interstitialAd;
        new ClickDispatcher(language, 4).onClick(null);
        idle(1000);
        // The same instance shows that no interstitial was shown to the subscriber.
        assertSame(kept, AdManager.interstitialAd);
        assertEquals(MainActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
    }
}
