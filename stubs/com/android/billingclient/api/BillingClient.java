// Stand-in for Play Billing's BillingClient (the billing library, which no registry serves here).
// Its store is on this device and answers unpaid: it lists the monthly and yearly base plans of the
// subscription "com.rallatix.notepad.monthly"; a purchase flow ends with no purchase (the user
// cancelled, as nobody pays here); a purchases query finds none. Only a test's own call
// (setPurchaseForTest) gives the store a purchase, which the flow then completes and the query then
// finds. Answers come on the main thread, as the real client posts them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final String SUBSCRIPTION_ID = "com.rallatix.notepad.monthly";
    private static Purchase testPurchase;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: the purchase the store holds from now on (null for none). */
    public static void setPurchaseForTest(Purchase purchase) {
        testPurchase = purchase;
    }

    /**
     * The context is ignored here, since nothing is bound; the real client uses it to connect to
     * the Google Play billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup always succeeds with OK here, and onBillingServiceDisconnected is never called; the
     * real client can fail to connect or lose the connection later.
     */
    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        handler.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            if (!ready) {
                listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), found);
                return;
            }
            for (QueryProductDetailsParams.Product product : params.products) {
                if (SUBSCRIPTION_ID.equals(product.productId) && ProductType.SUBS.equals(product.productType)) {
                    // The prices and periods are fixed here, while the real client reports those
                    // set in the Play Console, with prices formatted for the user's locale.
                    found.add(new ProductDetails(SUBSCRIPTION_ID, Arrays.asList(
                            offer("monthly", "$1.99", "P1M"), offer("yearly", "$9.99", "P1Y"))));
                }
            }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
        });
    }

    /**
     * The activity and params are ignored: no purchase screen is shown, and any product or offer
     * token gets the same answer, whereas the real client opens Google Play's purchase screen for
     * the chosen offer.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        Purchase purchase = testPurchase;
        handler.post(() -> {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        handler.post(() -> {
            if (!ready) {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
                return;
            }
            List<Purchase> owned = new ArrayList<>();
            if (testPurchase != null && ProductType.SUBS.equals(params.productType)) {
                owned.add(testPurchase);
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned);
        });
    }

    private static ProductDetails.SubscriptionOfferDetails offer(String basePlanId, String price, String period) {
        return new ProductDetails.SubscriptionOfferDetails(basePlanId, SUBSCRIPTION_ID + ":" + basePlanId,
                new ProductDetails.PricingPhases(Collections.singletonList(new ProductDetails.PricingPhase(price, period))));
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Only three of the real client's response codes are defined here, with the same values; the
     * real annotation also has codes such as BILLING_UNAVAILABLE, ITEM_ALREADY_OWNED and ERROR.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /**
     * The real annotation also defines INAPP for one-time products; only SUBS exists here.
     */
    public @interface ProductType {
        String SUBS = "subs";
    }
}
