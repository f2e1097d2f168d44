/*
 * Runnable that shows at most one no-network toast when a configured product has no usable loaded
 * details. It checks the first product id's holder, then the second's. A product counts as missing
 * when its holder is empty or its price string is empty.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Ref;
import app.billing.ui.ProductIds;
import app.media.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
import app.billing.product.ProductDetails;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class NetworkCheckTask implements Runnable {
    /**
     * Holds the details checked against permanentMember19Alt; it is read at run time, so a value
     * stored after construction is seen.
     */
    public final Ref.ObjectRef firstHolder;
    public final Ref.ObjectRef secondHolder;

    public NetworkCheckTask(Ref.ObjectRef firstHolder, Ref.ObjectRef secondHolder) {
        this.firstHolder = firstHolder;
        this.secondHolder = secondHolder;
    }

    // Shows the no-network toast when a configured product has no loaded details
    @Override
    public final void run() {
        CharSequence originalId = ProductIds.permanentMember19Alt;
        Intrinsics.checkNotNullExpressionValue(originalId, "FIRST_ORIGINAL_ID");
        // An empty id means the product is not configured, and its check is skipped.
        if (originalId.length() > 0) {
            Object firstDetails = this.firstHolder.element;
            if (firstDetails == null) {
                ToastUtils.show(true, R.string.toast_no_network, 1);
                return;
            }
            Intrinsics.checkNotNull(firstDetails);
            if (((ProductDetails) firstDetails).price.length() == 0) {
                ToastUtils.show(true, R.string.toast_no_network, 1);
                return;
            }
        }
        CharSequence openGuide = ProductIds.permanentMember9Alt;
        Intrinsics.checkNotNullExpressionValue(openGuide, "FIRST_OPEN_GUIDE");
        // The second id follows the same rule. For example, first details with a price and an
        // empty second id end with no toast.
        if (openGuide.length() <= 0) {
            return;
        }
        Object secondDetails = this.secondHolder.element;
        if (secondDetails != null) {
            Intrinsics.checkNotNull(secondDetails);
            if (((ProductDetails) secondDetails).price.length() != 0) {
                return;
            }
        }
        ToastUtils.show(true, R.string.toast_no_network, 1);
    }
}
