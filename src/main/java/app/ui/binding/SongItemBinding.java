/*
 * Binds a song row built on a ConstraintLayout root. The constructor receives image views, two
 * RelativeLayouts and RobotoBoldTextView, RobotoRegularTextView and RobotoMediumTextView widgets
 * in layout order, and stores them as final fields. getRoot returns the ConstraintLayout so an
 * adapter can use it as the item view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.music.player.widget.RobotoBoldTextView;
import com.music.player.widget.RobotoMediumTextView;
import com.music.player.widget.RobotoRegularTextView;

public final class SongItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout root;

  /**
   * The field named id holds an ImageView, not a number. Inside this class, this.id refers to this
   * view.
   */
  @NonNull public final ImageView id;

  @NonNull public final ImageView item_song_favorite;

  /**
   * item_song_left and item_song_right are the two RelativeLayout parameters, in that order.
   */
  @NonNull public final RelativeLayout item_song_left;

  @NonNull public final RelativeLayout item_song_right;

  @NonNull public final RobotoBoldTextView fourthBoldText;

  @NonNull public final RobotoRegularTextView thirdRegularText;

  @NonNull public final RobotoMediumTextView firstMediumText;

  @NonNull public final RobotoMediumTextView secondMediumText;

  @NonNull public final RobotoRegularTextView fourthRegularText;

  @NonNull public final RobotoRegularTextView fifthRegularText;

  @NonNull public final RobotoBoldTextView sixthBoldText;

  /**
   * Runs of same-typed parameters, such as eight ImageViews and six RobotoBoldTextViews, must
   * arrive in layout order. Fields keep their parameter names, so item_song_favorite is always
   * whatever is passed as the fifth ImageView argument, after id, secondImage, thirdImage and
   * fourthImage.
   */
  public SongItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView id,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull ImageView item_song_favorite, @NonNull ImageView sixthImage, @NonNull ImageView seventhImage,
      @NonNull ImageView eighthImage, @NonNull RelativeLayout item_song_left, @NonNull RelativeLayout item_song_right,
      @NonNull RobotoBoldTextView firstBoldText, @NonNull RobotoBoldTextView secondBoldText,
      @NonNull RobotoBoldTextView thirdBoldText, @NonNull RobotoBoldTextView fourthBoldText,
      @NonNull RobotoBoldTextView fifthBoldText, @NonNull RobotoRegularTextView firstRegularText,
      @NonNull RobotoRegularTextView secondRegularText, @NonNull RobotoRegularTextView thirdRegularText,
      @NonNull RobotoMediumTextView firstMediumText, @NonNull RobotoMediumTextView secondMediumText,
      @NonNull RobotoRegularTextView fourthRegularText, @NonNull RobotoRegularTextView fifthRegularText,
      @NonNull RobotoBoldTextView sixthBoldText) {
    this.root = root;
    this.id = id;
    this.item_song_favorite = item_song_favorite;
    this.item_song_left = item_song_left;
    this.item_song_right = item_song_right;
    this.fourthBoldText = fourthBoldText;
    this.thirdRegularText = thirdRegularText;
    this.firstMediumText = firstMediumText;
    this.secondMediumText = secondMediumText;
    this.fourthRegularText = fourthRegularText;
    this.fifthRegularText = fifthRegularText;
    this.sixthBoldText = sixthBoldText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
