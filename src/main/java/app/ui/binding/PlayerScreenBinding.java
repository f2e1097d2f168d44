/*
 * Collects the views of a player screen into final fields, all set once by the constructor. These
 * include five ConstraintLayout panels, a SurfaceView, RobotoBoldTextView and
 * RobotoRegularTextView widgets, plain TextViews and seven generic Views. The constructor receives
 * its views in layout order, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.music.player.widget.RobotoBoldTextView;
import com.music.player.widget.RobotoMediumTextView;
import com.music.player.widget.RobotoRegularTextView;

public final class PlayerScreenBinding implements ViewBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final RelativeLayout relativeLayout;

  /**
   * The five panels and the root share one type, so only the field name tells them apart.
   */
  @NonNull public final ConstraintLayout firstPanel;

  @NonNull public final ConstraintLayout secondPanel;

  @NonNull public final ConstraintLayout thirdPanel;

  @NonNull public final ConstraintLayout fourthPanel;

  @NonNull public final ImageView image;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final ConstraintLayout fifthPanel;

  @NonNull public final TextView firstText;

  @NonNull public final TextView secondText;

  @NonNull public final RobotoBoldTextView firstBoldText;

  @NonNull public final RobotoBoldTextView secondBoldText;

  @NonNull public final RobotoBoldTextView thirdBoldText;

  @NonNull public final RobotoRegularTextView firstRegularText;

  @NonNull public final RobotoRegularTextView secondRegularText;

  @NonNull public final RobotoRegularTextView thirdRegularText;

  @NonNull public final RobotoBoldTextView fourthBoldText;

  @NonNull public final RobotoBoldTextView fifthBoldText;

  @NonNull public final RobotoBoldTextView sixthBoldText;

  /**
   * These fields are typed as plain View. Callers can change visibility, size or click handling
   * directly, but must cast for anything widget-specific.
   */
  @NonNull public final View firstView;

  /**
   * Drawing into this view goes through its SurfaceHolder, obtained with surfaceView.getHolder(),
   * not through this binding.
   */
  @NonNull public final SurfaceView surfaceView;

  @NonNull public final View secondView;

  @NonNull public final View thirdView;

  @NonNull public final View fourthView;

  @NonNull public final View fifthView;

  @NonNull public final View sixthView;

  @NonNull public final View seventhView;

  @NonNull public final TextView eighthText;

  /**
   * Parameters of the same type come in long runs, such as six RobotoBoldTextViews and seven plain
   * Views. The arguments must follow the layout order exactly, because a swap within a run
   * compiles and binds the wrong view to a field.
   */
  public PlayerScreenBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout relativeLayout,
      @NonNull ConstraintLayout firstPanel, @NonNull ConstraintLayout secondPanel, @NonNull ConstraintLayout thirdPanel,
      @NonNull ConstraintLayout fourthPanel, @NonNull ImageView image, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout fifthPanel,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull RobotoBoldTextView firstBoldText, @NonNull RobotoBoldTextView secondBoldText,
      @NonNull RobotoBoldTextView thirdBoldText, @NonNull RobotoRegularTextView firstRegularText,
      @NonNull RobotoRegularTextView secondRegularText, @NonNull RobotoRegularTextView thirdRegularText,
      @NonNull RobotoBoldTextView fourthBoldText, @NonNull RobotoBoldTextView fifthBoldText,
      @NonNull RobotoBoldTextView sixthBoldText, @NonNull RobotoMediumTextView mediumText,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull TextView seventhText, @NonNull View firstView, @NonNull SurfaceView surfaceView, @NonNull View secondView,
      @NonNull View thirdView, @NonNull View fourthView, @NonNull View fifthView, @NonNull View sixthView,
      @NonNull View seventhView, @NonNull TextView eighthText) {
    this.root = root;
    this.relativeLayout = relativeLayout;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.fourthPanel = fourthPanel;
    this.image = image;
    this.linearLayout = linearLayout;
    this.fifthPanel = fifthPanel;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstBoldText = firstBoldText;
    this.secondBoldText = secondBoldText;
    this.thirdBoldText = thirdBoldText;
    this.firstRegularText = firstRegularText;
    this.secondRegularText = secondRegularText;
    this.thirdRegularText = thirdRegularText;
    this.fourthBoldText = fourthBoldText;
    this.fifthBoldText = fifthBoldText;
    this.sixthBoldText = sixthBoldText;
    this.firstView = firstView;
    this.surfaceView = surfaceView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
    this.seventhView = seventhView;
    this.eighthText = eighthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout root, which is the view a host sets as its content.
    return root;
  }
}
