package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.rallatix.notepad.PurchaseActivity;
import com.rallatix.notepad.Splash;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ads.AdCallbackHandler;
import androidx.appcompat.app.e_2;
import s2.a0_2;

/** Handles billing setup, product details and purchase query results for the purchase screen. */
public final class BillingResultHandler {

    public final PurchaseActivity activity;

    public BillingResultHandler(PurchaseActivity activity) {
        this.activity = activity;
    }

    public final void onSetupFinished(s2.d_2 setupResult) {
        if (setupResult.a == 0) {
            PurchaseActivity activity = this.activity;
            e_2 productBuilder = new e_2(10, null);
            productBuilder.d = "com.rallatix.notepad.monthly";
            productBuilder.f = "subs";
            Object[] products = new Object[]{new s2.l_2(productBuilder)};
            ArrayList productList = new ArrayList(1);
            Object product = products[0];
            Objects.requireNonNull(product);
            productList.add(product);
            List unmodifiableProducts = Collections.unmodifiableList(productList);
            AdCallbackHandler paramsBuilder = new AdCallbackHandler((Object) null);
            if (unmodifiableProducts == null || unmodifiableProducts.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet productTypes = new HashSet();
            for (s2.l_2 queryProduct : (List<s2.l_2>) unmodifiableProducts) {
                if (!"play_pass_subs".equals(queryProduct.b)) {
                    productTypes.add(queryProduct.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            if ((paramsBuilder.productList = zzco.zzk(unmodifiableProducts)) == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            s2.m_2 queryParams = new s2.m_2(paramsBuilder);
            activity.billingClient.d(queryParams, new BillingResultHandler(activity));
            s2.a_2 client = activity.billingClient;
            BillingResultHandler billingResultHandler = new BillingResultHandler(activity);

            // Query existing subscription purchases; on an immediate failure the handler gets an empty list.
            s2.d_2 errorResult;
            int reason;
            if (!client.b()) {
                errorResult = a0_2.i;
                reason = 2;
            } else if (TextUtils.isEmpty("subs")) {
                zze.zzl("BillingClient", "Please provide a valid product type.");
                errorResult = a0_2.e;
                reason = 50;
            } else {
                if (s2.a_2.f(new s2.o_2(client, "subs", billingResultHandler, 1), 30000L,
                        new androidx.appcompat.widget.j_2(client, billingResultHandler, 8), client.r(), client.j()) != null) {
                    return;
                }
                errorResult = client.g();
                reason = 25;
            }
            client.t(reason, 9, errorResult);
            billingResultHandler.onPurchasesResponse(errorResult, zzco.zzl());
        } else {
            Log.e("PurchaseActivity", "Billing setup failed: " + setupResult.b);
        }

    }

    public final void onProductDetailsResponse(s2.d_2 result, List productDetailsList) {
        if (result.a == 0) {
            Iterator productIterator = productDetailsList.iterator();

            while (productIterator.hasNext()) {
                final s2.j_2 productDetails = (s2.j_2) productIterator.next();
                PurchaseActivity activity = this.activity;
                activity.productDetailsMap.put(productDetails.c, productDetails);
                activity.runOnUiThread(new b0.m_2(3, this, productDetails));
                Iterator offerIterator = productDetails.h.iterator();

                while (offerIterator.hasNext()) {
                    s2.i_2 offer = (s2.i_2) offerIterator.next();
                    Log.d("PurchaseActivity", "OfferId=" + offer.b + " | BasePlanId=" + offer.a + " | Phases=" + offer.d.a_3.size());
                }
            }
        } else {
            Log.e("PurchaseActivity", "queryProductDetailsAsync failed: " + result.b);
        }

    }

    public final void onPurchasesResponse(s2.d_2 result, List purchases) {
        if (result.a == 0) {
            Iterator purchaseIterator = purchases.iterator();

            while (purchaseIterator.hasNext()) {
                Purchase purchase = (Purchase) purchaseIterator.next();
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                PurchaseActivity activity = this.activity;
                SharedPreferences spPreferences = activity.getSharedPreferences("iap_prefs", Context.MODE_PRIVATE);
                spPreferences.edit().putBoolean("isSubscribed", true).apply();
                Splash.isSubscribed = true;
            }
        }

    }
}
