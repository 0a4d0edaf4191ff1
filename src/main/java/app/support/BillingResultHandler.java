/*
 * Drives the subscription screen's Play Billing queries for PurchaseActivity. Once the billing
 * connection is set up, it asks for details of one subscription product and for the user's
 * existing subscription purchases, passing a fresh handler for the same activity to each call.
 * Product details are cached in the activity's productDetailsMap, where PurchaseClickListener
 * later looks them up, and their prices are put on the plan cards on the UI thread. A purchased
 * subscription is recorded both in the iap_prefs shared preferences and in the static
 * Splash.isSubscribed.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.rallatix.notepad.PurchaseActivity;
import com.rallatix.notepad.Splash;
import com.rallatix.notepad.note.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** Handles billing setup, product details and purchase query results for the purchase screen. */
public final class BillingResultHandler implements BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {

    public final PurchaseActivity activity;

    public BillingResultHandler(PurchaseActivity activity) {
        this.activity = activity;
    }

    public final void onBillingSetupFinished(BillingResult setupResult) {
        // Response code 0 is BillingResponseCode.OK; any other result only logs and issues no
        // queries.
        if (setupResult.getResponseCode() == 0) {
            PurchaseActivity activity = this.activity;
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId("com.rallatix.notepad.monthly");
            // The single product is queried as a subscription; its monthly and yearly plans are
            // base plans of this one product, told apart later by base plan id.
            productBuilder.setProductType("subs");
            Object[] products = new Object[]{productBuilder.build()};
            ArrayList productList = new ArrayList(1);
            Object product = products[0];
            Objects.requireNonNull(product);
            productList.add(product);
            List unmodifiableProducts = Collections.unmodifiableList(productList);
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            // The list was just built with one product, so this check only guards the builder's
            // rule that the list be non-empty.
            if (unmodifiableProducts == null || unmodifiableProducts.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            paramsBuilder.setProductList(unmodifiableProducts);
            QueryProductDetailsParams queryParams = paramsBuilder.build();
            // Product details and purchases are queried independently, so their callbacks may
            // arrive in either order.
            activity.billingClient.queryProductDetailsAsync(queryParams, new BillingResultHandler(activity));
            BillingClient client = activity.billingClient;
            BillingResultHandler billingResultHandler = new BillingResultHandler(activity);

            // Query existing subscription purchases; on an immediate failure the handler gets an empty list.
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), billingResultHandler);
        } else {
            Log.e("PurchaseActivity", "Billing setup failed: " + setupResult.getDebugMessage());
        }

    }

    public final void onProductDetailsResponse(BillingResult result, List productDetailsList) {
        if (result.getResponseCode() == 0) {
            Iterator productIterator = productDetailsList.iterator();

            while (productIterator.hasNext()) {
                final ProductDetails productDetails = (ProductDetails) productIterator.next();
                PurchaseActivity activity = this.activity;
                // Cached by product id, the key PurchaseClickListener reads when a purchase is
                // tapped.
                activity.productDetailsMap.put(productDetails.getProductId(), productDetails);
                activity.runOnUiThread(() -> showOffer(productDetails));
                Iterator offerIterator = productDetails.getSubscriptionOfferDetails().iterator();

                while (offerIterator.hasNext()) {
                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offerIterator.next();
                    // Logged only; the offer and phase counts are not used further here.
                    Log.d("PurchaseActivity", "OfferId=" + offer.getOfferId() + " | BasePlanId=" + offer.getBasePlanId() + " | Phases=" + offer.getPricingPhases().getPricingPhaseList().size());
                }
            }
        } else {
            Log.e("PurchaseActivity", "queryProductDetailsAsync failed: " + result.getDebugMessage());
        }

    }

    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        if (result.getResponseCode() == 0) {
            Iterator purchaseIterator = purchases.iterator();

            while (purchaseIterator.hasNext()) {
                Purchase purchase = (Purchase) purchaseIterator.next();
                // Only PURCHASED entries count; pending or unspecified ones are skipped.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                PurchaseActivity activity = this.activity;
                SharedPreferences spPreferences = activity.getSharedPreferences("iap_prefs", Context.MODE_PRIVATE);
                // Nothing here writes false, so one purchased entry is enough, and an empty or
                // failed result leaves an earlier true value in place.
                spPreferences.edit().putBoolean("isSubscribed", true).apply();
                Splash.isSubscribed = true;
            }
        }

    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.e("PurchaseActivity", "Billing service disconnected");
    }

    // Shows the price of each base plan on its card.
    final void showOffer(ProductDetails productDetails) {
        PurchaseActivity activity = this.activity;
        for (ProductDetails.SubscriptionOfferDetails offer : productDetails.getSubscriptionOfferDetails()) {
            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
            // The last pricing phase is the recurring price after any free-trial or introductory
            // phases, e.g. phases [free week, 4.99 per month] give 4.99.
            String price = phases.get(phases.size() - 1).getFormattedPrice();
            // Offers of any other base plan change neither card; several offers of one base plan
            // each overwrite the same text, and the last one wins.
            if ("monthly".equals(offer.getBasePlanId())) {
                activity.monthlyDesc.setText(activity.getString(R.string.price_monthly, price));
            } else if ("yearly".equals(offer.getBasePlanId())) {
                activity.yearlyDesc.setText(activity.getString(R.string.price_yearly, price));
            }
        }
    }
}
