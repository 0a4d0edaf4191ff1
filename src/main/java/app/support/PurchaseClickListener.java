package app.support;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.rallatix.notepad.PurchaseActivity;
import com.rallatix.notepad.note.R;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zzco;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.e_2;
import s2.b_2;
import s2.c_2;
import s2.i_2;
import s2.j_2;
import s2.x_2;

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

                if (view.getId() == R.id.cardMonthly) {
                    isMonthly = true;
                }
                activity.monthlyCard.setSelected(isMonthly);
                activity.yearlyCard.setSelected(!isMonthly);
                activity.selectedPlan = isMonthly ? "monthly" : "yearly";
                break;

            }
            default: {

                j_2 productDetails = (j_2) activity.productDetailsMap.get("com.rallatix.notepad.monthly");
                if (productDetails != null) {
                    List offers = productDetails.h;
                    Iterator offerIterator = offers.iterator();
                    i_2 selectedOffer;

                    do {
                        if (!offerIterator.hasNext()) {
                            selectedOffer = null;
                            break;
                        }
                        selectedOffer = (i_2) offerIterator.next();
                    } while (!activity.selectedPlan.equals(selectedOffer.a));

                    if (selectedOffer == null) {
                        selectedOffer = (i_2) offers.get(0);
                        Log.w("PurchaseActivity", "Không tìm thấy basePlan, dùng offer đầu");
                    }

                    e_2 paramsBuilder = new e_2(9, null);
                    paramsBuilder.d = productDetails;
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        String temp = productDetails.a().a;
                        if (temp != null) {
                            paramsBuilder.f = temp;
                        }
                    }
                    String offerToken = selectedOffer.c;
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    paramsBuilder.f = offerToken;
                    zzbe.zzc((j_2) paramsBuilder.d, "ProductDetails is required for constructing ProductDetailsParams.");
                    if (((j_2) paramsBuilder.d).h != null) {
                        zzbe.zzc((String) paramsBuilder.f, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                    }
                    b_2 detailsParams = new b_2(paramsBuilder);
                    List singleParams = Collections.singletonList(detailsParams);
                    List paramsList = singleParams;
                    ArrayList list = new ArrayList(paramsList);
                    boolean notEmpty = !list.isEmpty();
                    if (!notEmpty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    list.forEach(new x_2());
                    c_2 billingParams = new c_2();
                    billingParams.a = notEmpty && !((b_2) list.get(0)).a.d().isEmpty();
                    billingParams.b = null;
                    billingParams.c = null;
                    boolean hasEmptyIdentifiers = TextUtils.isEmpty(null) && TextUtils.isEmpty(null);
                    boolean hasSource = !TextUtils.isEmpty(null);
                    if (!hasEmptyIdentifiers && hasSource) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    } else {
                        b0.c_2 upParams = new b0.c_2();
                        upParams.c = null;
                        int replaceMode = 0;
                        upParams.b = replaceMode;
                        String transactionId = null;
                        upParams.d = transactionId;
                        billingParams.d = upParams;
                        billingParams.f = new ArrayList();
                        boolean offerPersonalized = false;
                        billingParams.g = offerPersonalized;
                        zzco productDetailsList = zzco.zzk(list);
                        billingParams.e = productDetailsList;
                        s2.a_2 client = activity.billingClient;
                        client.c(activity, billingParams);
                        break;
                    }
                } else {
                    Log.e("PurchaseActivity", "ProductDetails chưa load cho com.rallatix.notepad.monthly");
                }
                break;
            }
        }
    }
}
