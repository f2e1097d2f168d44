/*
 * Runnable that reports a completed purchase to a PurchaseListener, passing the sku with an empty
 * string, 0L and another empty string; PurchaseCallback posts it to the UI thread, and both mode
 * values make the same call.
 */
package app.billing.ui;

import app.billing.listener.PurchaseListener;

public final class ProductNotifier implements Runnable {
    public final int mode;
    public final PurchaseListener listener;
    public final String sku;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.listener.onSuccess(this.sku, "", 0L, "");
                return;
            default:
                this.listener.onSuccess(this.sku, "", 0L, "");
                return;
        }
    }

    public ProductNotifier(PurchaseListener listener, String sku, int i) {
        this.mode = i;
        this.listener = listener;
        this.sku = sku;
    }
}
