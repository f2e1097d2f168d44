/*
 * Receives the billing result for one purchase and turns it into a listener call on the activity's
 * UI thread: result 0 posts a ProductNotifier (onSuccess), -2 posts nothing, and any other code
 * posts a SuccessNotifier, which calls onCancel.
 */
package app.billing.ui;

import androidx.appcompat.app.AppCompatActivity;

import billingresult.ResultListener;

import app.billing.listener.PurchaseListener;

public final class PurchaseCallback implements ResultListener {

    // 0 for one-time products, otherwise subscriptions
    public final int mode;
    public final PurchaseListener listener;
    public final AppCompatActivity activity;
    public final String sku;

    /**
     * Both branches behave the same apart from the mode they hand on; a null listener means the
     * result is dropped, and the status and msg arguments are not used here.
     */
    @Override
    public void onPurchaseResult(int result, String status, String msg) {
        switch (this.mode) {
            case 0:
                final PurchaseListener callback = this.listener;
                if (callback != null) {
                    if (result == 0) {
                        this.activity.runOnUiThread(new ProductNotifier(callback, this.sku, 1));
                        return;
                    } else if (result == -2) {
                        return;
                    } else {
                        this.activity.runOnUiThread(new SuccessNotifier(callback, 1));
                        return;
                    }
                }
                return;
            default:
                final PurchaseListener callback2 = this.listener;
                if (callback2 != null) {
                    if (result == 0) {
                        this.activity.runOnUiThread(new ProductNotifier(callback2, this.sku, 0));
                        return;
                    } else if (result == -2) {
                        return;
                    } else {
                        this.activity.runOnUiThread(new SuccessNotifier(callback2, 0));
                        return;
                    }
                }
                return;
        }
    }

    public PurchaseCallback(PurchaseListener listener, AppCompatActivity activity, String sku, int i) {
        this.mode = i;
        this.listener = listener;
        this.activity = activity;
        this.sku = sku;
    }
}
