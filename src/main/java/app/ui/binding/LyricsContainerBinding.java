/*
 * Pairs a FrameLayout root with the LyricView inside it, so callers reach the lyric widget through
 * a field instead of a lookup. getRoot hands back the frame for attaching to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.music.player.mvvm.ui.view.LyricView;

public final class LyricsContainerBinding implements ViewBinding {

  @NonNull public final FrameLayout root;

  @NonNull public final LyricView lyricsLyricView;

  public LyricsContainerBinding(@NonNull FrameLayout root, @NonNull LyricView lyricsLyricView) {
    this.root = root;
    this.lyricsLyricView = lyricsLyricView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
