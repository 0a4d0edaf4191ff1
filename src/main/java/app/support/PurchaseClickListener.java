/*
 * Handles two kinds of taps on PurchaseActivity, chosen by the mode given at construction. A
 * selection tap marks one plan card selected and the other not, and records the plan in
 * selectedPlan. A purchase tap takes the subscription details cached by BillingResultHandler and
 * picks the offer whose base plan matches selectedPlan. It then launches the Play Billing purchase
 * flow with that offer's token, or only logs if the details have not arrived.
 */
package app.support;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.rallatix.notepad.PurchaseActivity;
import com.rallatix.notepad.note.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Mode 0 selects the monthly or yearly plan card; any other mode starts the purchase flow for the selected plan.
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final PurchaseActivity activity;
    public final int mode;

    public PurchaseClickListener(PurchaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean isMonthly = false;
        PurchaseActivity activity = this.activity;
        switch (mode) {
            case 0: {

                // Any other view, such as cardYearly, selects the yearly plan.
                if (view.getId() == R.id.cardMonthly) {
                    isMonthly = true;
                }
                activity.monthlyCard.setSelected(isMonthly);
                activity.yearlyCard.setSelected(!isMonthly);
                activity.selectedPlan = isMonthly ? "monthly" : "yearly";
                break;

            }
            default: {

                // Both plans are base plans of this one product, so the same key is used whatever
                // selectedPlan holds.
                ProductDetails productDetails = (ProductDetails) activity.productDetailsMap.get("com.rallatix.notepad.monthly");
                if (productDetails != null) {
                    List offers = productDetails.getSubscriptionOfferDetails();
                    Iterator offerIterator = offers.iterator();
                    ProductDetails.SubscriptionOfferDetails selectedOffer;

                    // Stops at the first offer whose base plan id equals selectedPlan, or with
                    // null once the list runs out; selectedPlan must be non-null since equals is
                    // called on it. With selectedPlan yearly and offers [monthly, yearly], the
                    // loop stops on the second.
                    do {
                        if (!offerIterator.hasNext()) {
                            selectedOffer = null;
                            break;
                        }
                        selectedOffer = (ProductDetails.SubscriptionOfferDetails) offerIterator.next();
                    } while (!activity.selectedPlan.equals(selectedOffer.getBasePlanId()));

                    if (selectedOffer == null) {
                        // Without a match the first offer is bought, which needs the product to
                        // have at least one offer.
                        selectedOffer = (ProductDetails.SubscriptionOfferDetails) offers.get(0);
                        Log.w("PurchaseActivity", "Không tìm thấy basePlan, dùng offer đầu");
                    }

                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    paramsBuilder.setProductDetails(productDetails);
                    String offerToken = selectedOffer.getOfferToken();
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    paramsBuilder.setOfferToken(offerToken);
                    BillingFlowParams.ProductDetailsParams detailsParams = paramsBuilder.build();
                    List singleParams = Collections.singletonList(detailsParams);
                    List paramsList = singleParams;
                    // The list always holds the single params built above, so this check cannot
                    // fail.
                    ArrayList list = new ArrayList(paramsList);
                    boolean notEmpty = !list.isEmpty();
                    if (!notEmpty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    BillingFlowParams billingParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
                    BillingClient client = activity.billingClient;
                    // The purchase outcome is not returned here; it goes to the purchases listener
                    // set on the billing client.
                    client.launchBillingFlow(activity, billingParams);
                } else {
                    Log.e("PurchaseActivity", "ProductDetails chưa load cho com.rallatix.notepad.monthly");
                }
                break;
            }
        }
    }
}
