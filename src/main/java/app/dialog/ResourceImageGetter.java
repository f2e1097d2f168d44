/*
 * Supplies images to Android's Html parsing by loading each img source as a drawable resource of
 * the activity.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.fragment.app.FragmentActivity;

public final class ResourceImageGetter implements Html.ImageGetter {
    public final FragmentActivity activity;

     public ResourceImageGetter(FragmentActivity fragmentActivity) {
          this.activity = fragmentActivity;
     }

     @Override // android.text.Html.ImageGetter
     public final Drawable getDrawable(String str) {
          // The image source is a drawable resource id.
          int resId = Integer.parseInt(str);
          Drawable drawable = activity.getResources().getDrawable(resId);
          // The image is drawn within these bounds, so they are set to its intrinsic size; left
          // unset, the image takes no space.
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
          return drawable;
     }
}
