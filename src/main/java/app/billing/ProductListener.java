/*
 * Gathers billing query results into a list and an integer holder that its creator supplies and
 * later reads. For product details it copies the response code into the holder and appends every
 * returned item. For purchases it appends results only on success and counts every response in the
 * holder.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ProductListener implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final int type;

    public final ArrayList collected;

    public final Ref.IntRef code;

    public ProductListener(Ref.IntRef countdownState, ArrayList arrayList, int type) {
        this.type = type;
        this.code = countdownState;
        this.collected = arrayList;
    }

    /**
     * Uses type 1, which takes the default branch of onProductDetailsResponse.
     */
    public ProductListener(ArrayList arrayList, Ref.IntRef countdownState) {
        this.type = 1;
        this.collected = arrayList;
        this.code = countdownState;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // Both variants handle the result the same way.
        switch (type) {
            case 0:
                {
                    Ref.IntRef countdownState = this.code;
                    ArrayList arrayList = this.collected;
                    Intrinsics.checkNotNullParameter(countdownState, "$code");
                    Intrinsics.checkNotNullParameter(arrayList, "$productDetails");
                    // The holder is overwritten, not incremented, so after several responses it
                    // holds only the last code; details are appended even when that code is not 0.
                    countdownState.element = billingResult.getResponseCode();
                    arrayList.addAll(list);
                    return;
                }
            default:
                {
                    Ref.IntRef countdownState = this.code;
                    ArrayList arrayList = this.collected;
                    Intrinsics.checkNotNullParameter(countdownState, "$code");
                    Intrinsics.checkNotNullParameter(arrayList, "$productDetails");
                    countdownState.element = billingResult.getResponseCode();
                    arrayList.addAll(list);
                    return;
                }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        ArrayList purchases = this.collected;
        Ref.IntRef countdownState = this.code;
        Intrinsics.checkNotNullParameter(purchases, "$purchases");
        Intrinsics.checkNotNullParameter(countdownState, "$code");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(list, "ps");
        // Purchases are kept only for response code 0 with a non-empty list; a failure or an empty
        // answer adds nothing.
        if (billingResult.getResponseCode() == 0 && (!list.isEmpty())) {
            purchases.addAll(list);
        }
        // Counted on every response, success or not, so the holder shows how many purchase queries
        // have answered: two failed queries starting from 0 still leave it at 2.
        countdownState.element++;
    }
}
