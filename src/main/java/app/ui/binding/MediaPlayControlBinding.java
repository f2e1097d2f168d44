/*
 * Binds the mini-player control strip. bind looks up each child by id under a given root, fails
 * fast if any is absent, and otherwise builds the binding. Its final fields give direct access to
 * the photo, favorite, next and play-pause images and the song text. The root LinearLayout also
 * serves as mediaPlayLayout, so when built through bind, both fields refer to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.player.view.MarqueeTextView;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class MediaPlayControlBinding implements ViewBinding {

  @NonNull public final LinearLayout root;

  @NonNull public final ImageView ivViewMediaPlayArtistPhoto;

  @NonNull public final ImageView ivViewMediaPlayIsFavorite;

  @NonNull public final ImageView ivViewMediaPlayNextSong;

  @NonNull public final ImageView ivViewMediaPlayPlayPause;

  /**
   * When built through bind, this is the same object as root.
   */
  @NonNull public final LinearLayout mediaPlayLayout;

  @NonNull public final LinearLayout llViewMediaPlaySongInfo;

  @NonNull public final TextView tvViewMediaPlaySongArtist;

  @NonNull public final MarqueeTextView tvViewMediaPlaySongName;

  public MediaPlayControlBinding(@NonNull LinearLayout root, @NonNull ImageView ivViewMediaPlayArtistPhoto,
      @NonNull ImageView ivViewMediaPlayIsFavorite, @NonNull ImageView ivViewMediaPlayNextSong,
      @NonNull ImageView ivViewMediaPlayPlayPause, @NonNull LinearLayout mediaPlayLayout,
      @NonNull LinearLayout llViewMediaPlaySongInfo, @NonNull TextView tvViewMediaPlaySongArtist,
      @NonNull MarqueeTextView tvViewMediaPlaySongName) {
    this.root = root;
    this.ivViewMediaPlayArtistPhoto = ivViewMediaPlayArtistPhoto;
    this.ivViewMediaPlayIsFavorite = ivViewMediaPlayIsFavorite;
    this.ivViewMediaPlayNextSong = ivViewMediaPlayNextSong;
    this.ivViewMediaPlayPlayPause = ivViewMediaPlayPlayPause;
    this.mediaPlayLayout = mediaPlayLayout;
    this.llViewMediaPlaySongInfo = llViewMediaPlaySongInfo;
    this.tvViewMediaPlaySongArtist = tvViewMediaPlaySongArtist;
    this.tvViewMediaPlaySongName = tvViewMediaPlaySongName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MediaPlayControlBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the last id tried after a break.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id naming the first missing
    // view. For example, if the next-song image is absent, the first two lookups pass, id equals
    // R.id.ivViewMediaPlayNextSong, and the exception below names that view.
    missingId: {
      id = R.id.ivViewMediaPlayArtistPhoto;
      ImageView ivViewMediaPlayArtistPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivViewMediaPlayArtistPhoto == null) {
        break missingId;
      }

      id = R.id.ivViewMediaPlayIsFavorite;
      ImageView ivViewMediaPlayIsFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivViewMediaPlayIsFavorite == null) {
        break missingId;
      }

      id = R.id.ivViewMediaPlayNextSong;
      ImageView ivViewMediaPlayNextSong = ViewBindings.findChildViewById(rootView, id);
      if (ivViewMediaPlayNextSong == null) {
        break missingId;
      }

      id = R.id.ivViewMediaPlayPlayPause;
      ImageView ivViewMediaPlayPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivViewMediaPlayPlayPause == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is cast. A root that is not a LinearLayout
      // therefore fails with ClassCastException, not with the missing-id message.
      LinearLayout mediaPlayLayout = (LinearLayout) rootView;

      id = R.id.llViewMediaPlaySongInfo;
      LinearLayout llViewMediaPlaySongInfo = ViewBindings.findChildViewById(rootView, id);
      if (llViewMediaPlaySongInfo == null) {
        break missingId;
      }

      id = R.id.tvViewMediaPlaySongArtist;
      TextView tvViewMediaPlaySongArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMediaPlaySongArtist == null) {
        break missingId;
      }

      id = R.id.tvViewMediaPlaySongName;
      MarqueeTextView tvViewMediaPlaySongName = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMediaPlaySongName == null) {
        break missingId;
      }

      // Reached only when all seven child lookups have found a view.
      return new MediaPlayControlBinding((LinearLayout) rootView, ivViewMediaPlayArtistPhoto,
          ivViewMediaPlayIsFavorite, ivViewMediaPlayNextSong, ivViewMediaPlayPlayPause, mediaPlayLayout,
          llViewMediaPlaySongInfo, tvViewMediaPlaySongArtist, tvViewMediaPlaySongName);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry for the
    // exception text. The local String reuses the label's name, which Java allows because labels
    // have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
