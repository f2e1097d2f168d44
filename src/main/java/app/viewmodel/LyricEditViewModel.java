package app.viewmodel;

import androidx.lifecycle.c0_2;

/**
 * Holds the lyric text and whether it is synced. LoadLyricCoroutine sets both.
 */
public final class LyricEditViewModel extends BaseViewModel {
    public c0_2<String> lyricText = new c0_2<>();
    public c0_2<Boolean> lyricSynced = new c0_2<>();
    // a tag line such as "[ar:"
    public final pd.c_2 timeTagPattern = new pd.c_2("\\[[a-zA-Z]+:");
    // a timed line such as "[01:02.03]"
    public final pd.c_2 timeStampPattern = new pd.c_2("\\[\\d+:\\d+.*\\]");
}
