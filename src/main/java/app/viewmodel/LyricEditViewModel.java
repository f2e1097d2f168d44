package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import kotlin.text.Regex;

/**
 * Holds the lyric text and whether it is synced. LoadLyricCoroutine sets both.
 */
public final class LyricEditViewModel extends BaseViewModel {
    public MutableLiveData<String> lyricText = new MutableLiveData<>();
    public MutableLiveData<Boolean> lyricSynced = new MutableLiveData<>();
    // a tag line such as "[ar:"
    public final Regex timeTagPattern = new Regex("\\[[a-zA-Z]+:");
    // a timed line such as "[01:02.03]"
    public final Regex timeStampPattern = new Regex("\\[\\d+:\\d+.*\\]");
}
