/*
 * Runnable that PurchaseCallback posts to the UI thread for any nonzero result other than -2;
 * whatever its mode, it calls the listener's onCancel.
 */
package app.billing.ui;

import app.billing.listener.PurchaseListener;

public final class SuccessNotifier implements Runnable {
    public final int mode;
    public final PurchaseListener listener;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                listener.onCancel();
                return;
            default:
                listener.onCancel();
                return;
        }
    }

    public SuccessNotifier(PurchaseListener listener, int i) {
        this.mode = i;
        this.listener = listener;
    }
}
