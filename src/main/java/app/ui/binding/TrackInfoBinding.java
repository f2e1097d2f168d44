/*
 * Exposes a track-info card's text views under two sets of names that point to the same view
 * objects. The constructor takes nineteen views, maps five of them to the first set and the same
 * five again to the second. Writing text through either name changes the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.music.player.widget.RobotoMediumTextView;
import com.music.player.widget.RobotoRegularTextView;

public final class TrackInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RobotoRegularTextView albumInfoText;

    @NonNull
    public final RobotoMediumTextView artistInfoBold;

    @NonNull
    public final RobotoRegularTextView artistInfoText;

    @NonNull
    public final RobotoRegularTextView playCountText;

    @NonNull
    public final RobotoMediumTextView songNameBold2;

    // The names the reward dialog's code reads these views under.
    @NonNull
    public final RobotoRegularTextView tvFreeDownload, subtitleText, footerText;

    /**
     * Aliases: tvFreeDownload is albumInfoText, titleBold is artistInfoBold, subtitleText is
     * artistInfoText, subtitleBold is songNameBold2, and footerText is playCountText.
     */
    @NonNull
    public final RobotoMediumTextView titleBold, subtitleBold;

    public TrackInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardInfo,
            @NonNull ImageView fileImage, @NonNull ImageView fileSizeIcon,
            @NonNull ImageView headphoneImage, @NonNull ImageView lineIcon1,
            @NonNull RelativeLayout lineIcon2, @NonNull RelativeLayout lineIcon3,
            @NonNull RobotoRegularTextView songInfoText,
            @NonNull RobotoMediumTextView songInfoBold,
            @NonNull RobotoRegularTextView songInfoText2,
            @NonNull RobotoRegularTextView songInfoText3,
            @NonNull RobotoRegularTextView songInfoText4,
            @NonNull RobotoMediumTextView songNameBold,
            @NonNull RobotoRegularTextView songNameText, @NonNull RobotoMediumTextView songNameBold2,
            @NonNull RobotoMediumTextView songNameBold3,
            @NonNull RobotoRegularTextView songNameText2,
            @NonNull RobotoRegularTextView songNameText3) {
        this.rootView = rootView;
        // Field names do not match the argument names they take (albumInfoText from songInfoText,
        // playCountText from songNameText2), so read the assignments, not the names, to find which
        // view a field holds.
        this.albumInfoText = songInfoText;
        this.artistInfoBold = songNameBold;
        this.artistInfoText = songNameText;
        this.songNameBold2 = songNameBold2;
        this.playCountText = songNameText2;
        // These five lines repeat the arguments used above; changing one mapping without its twin
        // makes the two names refer to different views.
        this.tvFreeDownload = songInfoText;
        this.titleBold = songNameBold;
        this.subtitleText = songNameText;
        this.subtitleBold = songNameBold2;
        this.footerText = songNameText2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
