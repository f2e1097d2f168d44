/*
 * Holds lyric text and a has-lyrics flag as LiveData. The two regexes match a tag start such as
 * "[ar:" and a bracketed time tag such as "[01:23.45]".
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class LyricsViewModel extends BaseViewModel {
    public MutableLiveData<String> lyricText = new MutableLiveData<String>();
    public MutableLiveData<Boolean> hasLyrics = new MutableLiveData<Boolean>();
    public final kotlin.text.Regex metaTagRegex = new kotlin.text.Regex("\\[[a-zA-Z]+:");
    public final kotlin.text.Regex timeTagRegex = new kotlin.text.Regex("\\[\\d+:\\d+.*\\]");
}
