/*
 * Keeps references to the views of a row built on a ConstraintLayout: one plain TextView, a
 * MarqueeTextView and six ImageViews, each stored once by the constructor. getRoot returns the
 * ConstraintLayout so it can serve as the row view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.music.player.view.MarqueeTextView;

public final class MarqueeItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView text;

  @NonNull public final ImageView firstImage;

  @NonNull public final ImageView secondImage;

  @NonNull public final MarqueeTextView marqueeText;

  @NonNull public final ImageView thirdImage;

  @NonNull public final ImageView fourthImage;

  @NonNull public final ImageView fifthImage;

  @NonNull public final ImageView sixthImage;

  /**
   * Seven ImageView parameters share one type, so their order must match the layout. Swapping two
   * of them compiles and binds the wrong images.
   */
  public MarqueeItemBinding(@NonNull ConstraintLayout root, @NonNull TextView text,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull MarqueeTextView marqueeText,
      @NonNull ImageView thirdImage, @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ImageView sixthImage) {
    this.root = root;
    this.text = text;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.marqueeText = marqueeText;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
