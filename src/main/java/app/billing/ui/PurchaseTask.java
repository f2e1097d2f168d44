/*
 * Runnable that starts the billing flow for one sku off the caller's thread, choosing the product
 * type from its mode and attaching a PurchaseCallback that reports back to the same activity and
 * listener.
 */
package app.billing.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.billing2.BillingLauncher;

import java.lang.ref.WeakReference;

import app.billing.listener.PurchaseListener;

public final class PurchaseTask implements Runnable {
    // 0 for one-time products ("inapp"), otherwise subscriptions ("subs")
    public final int mode;
    public final AppCompatActivity activity;
    public final String sku;
    public final PurchaseListener listener;

    /**
     * The launcher gets the activity only through a WeakReference, while the PurchaseCallback
     * keeps a strong reference for posting to its UI thread; mode 0 passes "inapp" and callback
     * mode 0, any other mode "subs" and callback mode 1.
     */
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final AppCompatActivity appCompatActivity = this.activity;
                BillingLauncher.launchBillingFlow(new WeakReference<>(appCompatActivity), this.sku, "inapp", new PurchaseCallback(this.listener, appCompatActivity, this.sku, 0));
                return;
            default:
                final AppCompatActivity appCompatActivity2 = this.activity;
                BillingLauncher.launchBillingFlow(new WeakReference<>(appCompatActivity2), this.sku, "subs", new PurchaseCallback(this.listener, appCompatActivity2, this.sku, 1));
                return;
        }
    }

    public PurchaseTask(AppCompatActivity appCompatActivity, String sku, PurchaseListener listener, int i) {
        this.mode = i;
        this.activity = appCompatActivity;
        this.sku = sku;
        this.listener = listener;
    }
}
