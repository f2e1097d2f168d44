/*
 * Implements the lyric view's play-click and seek listener interfaces, holding the PlayingAdapter
 * it was created for.
 */
package app.playing;

import com.music.player.mvvm.ui.view.LyricView;

public final class LyricViewListener implements LyricView.OnPlayClickListener, LyricView.OnSeekListener {

    public final PlayingAdapter player;

    public LyricViewListener(PlayingAdapter playingAdapter, int type) {
        this.player = playingAdapter;
    }
}
