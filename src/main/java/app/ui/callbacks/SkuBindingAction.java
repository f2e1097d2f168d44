/*
 * Billing callback that loads product details for the VIP screen and binds them into three
 * subscription rows. bindSkuPrices asks BillingManager for the details of each non-empty product
 * id and stores them in Ref holders shared with the creator. It then calls
 * VipActivity.bindSubscriptionOption once per row. Each call gets that row's details, the guide
 * product's details, the shared best-choice TextView, three row views and the row's product id.
 * The activity's binding must be set first, or an UninitializedPropertyAccessException is thrown.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.music.player.ui.activity.VipActivity;
import com.music.player.widget.RobotoBoldTextView;
import com.music.player.widget.RobotoRegularTextView;

import app.billing.listeners.SkuCallback;
import kotlin.jvm.internal.Ref;
import app.billing.ui.BillingManager;
import app.billing.ui.ProductIds;
import kotlin.jvm.internal.Intrinsics;
import app.skus.ProductDetails;
import app.ui.binding.VipActivityBinding;

public final class SkuBindingAction implements SkuCallback {
   /**
    * Holder for the first row, filled with the details of ProductIds.permanentMember9.
    */
   public final Ref.ObjectRef skuDetails01;
   /**
    * Holder for the second row, filled with the details of ProductIds.monthlyMember7.
    */
   public final Ref.ObjectRef skuDetails02;
   /**
    * Holder for the third row, filled with the details of ProductIds.emptyId.
    */
   public final Ref.ObjectRef skuDetails03;
   /**
    * Holder for the guide product ProductIds.permanentMember19; the same value is passed to all
    * three rows.
    */
   public final Ref.ObjectRef skuDetailsGuideVip;
   public final VipActivity activity;
   /**
    * Holds the TextView passed to each row as the current best choice.
    */
   public final Ref.ObjectRef curBestTv;

   public SkuBindingAction(Ref.ObjectRef skuDetails01, Ref.ObjectRef skuDetails02, Ref.ObjectRef skuDetails03, Ref.ObjectRef skuDetailsGuideVip, VipActivity activity, Ref.ObjectRef curBestTv) {
      this.skuDetails01 = skuDetails01;
      this.skuDetails02 = skuDetails02;
      this.skuDetails03 = skuDetails03;
      this.skuDetailsGuideVip = skuDetailsGuideVip;
      this.activity = activity;
      this.curBestTv = curBestTv;
   }

   @Override
   public final void bindSkuPrices() {
      Ref.ObjectRef skuDetails01 = this.skuDetails01;
      Ref.ObjectRef skuDetails02 = this.skuDetails02;
      Ref.ObjectRef skuDetails03 = this.skuDetails03;
      Ref.ObjectRef skuDetailsGuideVip = this.skuDetailsGuideVip;
      VipActivity activity = this.activity;
      Ref.ObjectRef curBestTv = this.curBestTv;
      int classFlag = VipActivity.classFlag;
      // These checks fail when a holder or the activity is null, before any product is fetched.
      Intrinsics.checkNotNullParameter(skuDetails01, "$skuDetails01");
      Intrinsics.checkNotNullParameter(skuDetails02, "$skuDetails02");
      Intrinsics.checkNotNullParameter(skuDetails03, "$skuDetails03");
      Intrinsics.checkNotNullParameter(skuDetailsGuideVip, "$skuDetailsGuideVip");
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(curBestTv, "$curBestTv");

      // Load the product info of every configured SKU
      String sku01 = ProductIds.permanentMember9;
      Intrinsics.checkNotNullExpressionValue(sku01, "SKU_CURRENT_01");
      // An empty id skips the fetch and keeps whatever the holder already held, which may be null.
      if (sku01.length() > 0) {
         skuDetails01.element = BillingManager.getInstance().getProductInfo(ProductIds.permanentMember9);
      }

      String sku02 = ProductIds.monthlyMember7;
      Intrinsics.checkNotNullExpressionValue(sku02, "SKU_CURRENT_02");
      if (sku02.length() > 0) {
         skuDetails02.element = BillingManager.getInstance().getProductInfo(ProductIds.monthlyMember7);
      }

      String sku03 = ProductIds.emptyId;
      Intrinsics.checkNotNullExpressionValue(sku03, "SKU_CURRENT_03");
      if (sku03.length() > 0) {
         skuDetails03.element = BillingManager.getInstance().getProductInfo(ProductIds.emptyId);
      }

      String guideSku = ProductIds.permanentMember19;
      Intrinsics.checkNotNullExpressionValue(guideSku, "GUIDE_VIP");
      if (guideSku.length() > 0) {
         skuDetailsGuideVip.element = BillingManager.getInstance().getProductInfo(ProductIds.permanentMember19);
      }

      // Details come from the holders rather than straight from the fetches, so a skipped fetch
      // binds the holder's earlier value.
      ProductDetails details01 = (ProductDetails) skuDetails01.element;
      ProductDetails guideDetails01 = (ProductDetails) skuDetailsGuideVip.element;
      // curBestTv is read again before each row, so a change stored there during one
      // bindSubscriptionOption call would reach the next row.
      TextView bestTv01 = (TextView) curBestTv.element;
      VipActivityBinding binding = activity.binding;
      // throwUninitializedPropertyAccessException always throws, so the throw after it is never
      // reached; the same pattern guards each later binding read.
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // For row 01, the binding's titleText, shuffleLabel and dateText serve as the best, title
      // and description views.
      RobotoBoldTextView best01 = binding.titleText;
      Intrinsics.checkNotNullExpressionValue(best01, "binding.tvSubChooseBest01");
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      RobotoBoldTextView title01 = binding.shuffleLabel;
      Intrinsics.checkNotNullExpressionValue(title01, "binding.tvSubChooseTitle01");
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      RobotoRegularTextView des01 = binding.dateText;
      Intrinsics.checkNotNullExpressionValue(des01, "binding.tvSubChooseDes01");
      String currentSku01 = ProductIds.permanentMember9;
      Intrinsics.checkNotNullExpressionValue(currentSku01, "SKU_CURRENT_01");
      // Row 01 is bound with permanentMember9 as its id.
      activity.bindSubscriptionOption(details01, guideDetails01, bestTv01, best01, title01, des01, currentSku01);

      ProductDetails details02 = (ProductDetails) skuDetails02.element;
      ProductDetails guideDetails02 = (ProductDetails) skuDetailsGuideVip.element;
      TextView bestTv02 = (TextView) curBestTv.element;
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Row 02 uses artistText, repeatLabel and genreText in the same roles, with monthlyMember7
      // as its id.
      RobotoBoldTextView best02 = binding.artistText;
      Intrinsics.checkNotNullExpressionValue(best02, "binding.tvSubChooseBest02");
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      RobotoBoldTextView title02 = binding.repeatLabel;
      Intrinsics.checkNotNullExpressionValue(title02, "binding.tvSubChooseTitle02");
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      RobotoRegularTextView des02 = binding.genreText;
      Intrinsics.checkNotNullExpressionValue(des02, "binding.tvSubChooseDes02");
      String currentSku02 = ProductIds.monthlyMember7;
      Intrinsics.checkNotNullExpressionValue(currentSku02, "SKU_CURRENT_02");
      activity.bindSubscriptionOption(details02, guideDetails02, bestTv02, best02, title02, des02, currentSku02);

      ProductDetails details03 = (ProductDetails) skuDetails03.element;
      ProductDetails guideDetails03 = (ProductDetails) skuDetailsGuideVip.element;
      TextView bestTv03 = (TextView) curBestTv.element;
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // Row 03 uses albumText, favoriteLabel and bitrateText in the same roles, with emptyId as
      // its id.
      RobotoBoldTextView best03 = binding.albumText;
      Intrinsics.checkNotNullExpressionValue(best03, "binding.tvSubChooseBest03");
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      RobotoBoldTextView title03 = binding.favoriteLabel;
      Intrinsics.checkNotNullExpressionValue(title03, "binding.tvSubChooseTitle03");
      binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      RobotoRegularTextView des03 = binding.bitrateText;
      Intrinsics.checkNotNullExpressionValue(des03, "binding.tvSubChooseDes03");
      String currentSku03 = ProductIds.emptyId;
      Intrinsics.checkNotNullExpressionValue(currentSku03, "SKU_CURRENT_03");
      activity.bindSubscriptionOption(details03, guideDetails03, bestTv03, best03, title03, des03, currentSku03);
   }
}
