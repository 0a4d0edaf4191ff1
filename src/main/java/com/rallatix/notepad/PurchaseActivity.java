/*
 * Paywall screen where the user picks a monthly or yearly plan, connects to Google Play Billing
 * and records an active subscription. onCreate builds the plan cards, a footer with a tappable
 * terms link and a close button that fades in late, then starts the billing connection with this
 * activity as the purchase listener. Purchase results arrive in onPurchasesUpdated, which saves
 * the subscribed flag and closes with RESULT_OK. The back key and onDestroy handle leaving the
 * screen and ending the billing connection.
 */
package com.rallatix.notepad;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.rallatix.notepad.note.R;
import com.google.android.material.card.MaterialCardView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.support.BillingResultHandler;
import app.support.ClickDispatcher;
import app.support.PurchaseClickListener;
import app.support.TermsClickableSpan;
import app.support.ViewEnableAnimatorListener;

public class PurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public BillingClient billingClient;

    public MaterialCardView monthlyCard, yearlyCard;

    public TextView monthlyDesc, yearlyDesc, continueButton, footerView;

    public boolean fromIntro;

    public final HashMap productDetailsMap = new HashMap();

    /**
     * Starts as "monthly" to match the monthly card being selected in onCreate.
     */
    public String selectedPlan = "monthly";

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        int responseCode = billingResult.getResponseCode();
        // Response code 0 is the billing OK code; any other code, or a null list, leaves the
        // screen open with nothing saved.
        if (responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // A raw purchaseState of 4 is reported as 2, anything else as 1 (purchased)
                int state = purchase.getPurchaseState();
                // Only state 1 (purchased) is acted on, so pending purchases are skipped.
                if (state == 1) {
                    SharedPreferences sharedPreferences =
                            getSharedPreferences("iap_prefs", MODE_PRIVATE);
                    // Saves the flag in "iap_prefs" so it lasts across launches, and also sets the
                    // static field on Splash so the running process sees it at once.
                    sharedPreferences.edit().putBoolean("isSubscribed", true).apply();
                    Splash.isSubscribed = true;
                    setResult(RESULT_OK);
                    finish();
                    // Stops at the first purchased entry; the activity is already finishing.
                    return;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        fromIntro = getIntent().hasExtra("from_intro");

        getWindow().setStatusBarColor(getColor(R.color.language_bg));
        getWindow().setNavigationBarColor(getColor(R.color.black));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        monthlyCard = findViewById(R.id.cardMonthly);
        yearlyCard = findViewById(R.id.cardYearly);
        monthlyDesc = findViewById(R.id.tvMonthlyDesc);
        yearlyDesc = findViewById(R.id.tvYearlyDesc);
        continueButton = findViewById(R.id.btnContinue);

        footerView = findViewById(R.id.tvFooter);
        String fullText = getString(R.string.footer_terms);
        String linkText = getString(R.string.footer_link_text);
        // footer_terms must contain footer_link_text, or start is -1 and setSpan throws. For
        // example, "By continuing you accept Terms" with "Terms" gives start 25 and end 30.
        int start = fullText.indexOf(linkText);
        int end = start + linkText.length();
        SpannableString spannable = new SpannableString(fullText);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TermsClickableSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        footerView.setText(spannable);
        // Taps on a ClickableSpan only reach it when a link movement method is set; the
        // transparent highlight hides the tap tint.
        footerView.setMovementMethod(LinkMovementMethod.getInstance());
        footerView.setHighlightColor(Color.TRANSPARENT);

        View closeButton = findViewById(R.id.btClose);
        // The close button starts disabled and invisible. Its fade begins after 3000 ms and lasts
        // 500 ms, so it is fully shown at 3.5 s.
        closeButton.setEnabled(false);
        closeButton.setAlpha(0f);
        closeButton.animate()
                .alpha(1f)
                .setListener(new ViewEnableAnimatorListener(closeButton))
                .setStartDelay(3000L)
                .setDuration(500L)
                .start();
        closeButton.setOnClickListener(new ClickDispatcher(this, 3));

        // One listener instance serves both plan cards.
        PurchaseClickListener planClickListener = new PurchaseClickListener(this, 0);
        monthlyCard.setOnClickListener (planClickListener);
        yearlyCard.setOnClickListener (planClickListener);
        monthlyCard.setSelected(true);

        continueButton.setOnClickListener(new PurchaseClickListener(this, 1));

        // This activity is the listener, so purchase results come back through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient.startConnection(new BillingResultHandler(this));

    }

    @Override
    public final void onBackPressed() {
        if (fromIntro) {
            Intent intent = new Intent(this, MainActivity.class);
            // Clears the existing task so MainActivity becomes its only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // Tells the caller that nothing was bought; both branches then finish.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null only if onCreate did not reach the client's creation; ending the connection
        // releases the billing service.
        if (this.billingClient != null) {
            this.billingClient.endConnection();
        }
    }
}
