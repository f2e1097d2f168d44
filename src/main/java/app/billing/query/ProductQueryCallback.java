/*
 * Runs when billing reports ready, but only while the activity is alive. It looks up the main
 * reward product, plus the discount product when its id is non-empty and still unresolved, storing
 * both in shared refs. Prices are bound only when the main product was found.
 */
package app.billing.query;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.product.ProductDetails;
import app.billing.ui.BillingManager;
import app.billing.ui.ProductIds;
import app.dialog.DialogHelper;
import app.ui.binding.TrackInfoBinding;
import kotlin.jvm.internal.Ref;
import purchase.ReadyCallback;

/**
 * Runs once the billing client had its time: reads the reward dialog's products again and binds
 * their prices if the main one is known now.
 */
public final class ProductQueryCallback implements ReadyCallback {
    /**
     * These refs are shared with the creator of this callback, so values written here stay visible
     * to it.
     */
    public final Ref.ObjectRef<ProductDetails> product;
    public final Ref.ObjectRef<ProductDetails> discountProduct;
    public final TrackInfoBinding binding;
    public final AppCompatActivity activity;

    public ProductQueryCallback(Ref.ObjectRef<ProductDetails> product, Ref.ObjectRef<ProductDetails> discountProduct,
            TrackInfoBinding binding, AppCompatActivity activity) {
        this.product = product;
        this.discountProduct = discountProduct;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onReady() {
        // The callback can arrive after the screen has closed; then nothing is read or bound.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Overwritten on every call, even with null, while the discount product below is fetched
        // only while still missing.
        product.element = BillingManager.getInstance().getProductInfo(ProductIds.permanentMember9Alt);
        if (ProductIds.permanentMember19Alt.length() > 0 && discountProduct.element == null) {
            discountProduct.element = BillingManager.getInstance().getProductInfo(ProductIds.permanentMember19Alt);
        }
        // A null discount product is still passed on; only a missing main product skips the
        // binding.
        if (product.element != null) {
            DialogHelper.INSTANCE.bindSubscriptionPrice(binding, activity, product.element, discountProduct.element);
        }
    }
}
