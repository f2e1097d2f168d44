package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class LyricsViewModel extends BaseViewModel {
    public MutableLiveData<String> lyricText = new MutableLiveData<String>();
    public MutableLiveData<Boolean> hasLyrics = new MutableLiveData<Boolean>();
    /**
     * Matches a tag opening of letters then a colon, such as "[ar:".
     */
    public final ab.c_2 metaTagRegex = new ab.c_2("\\[[a-zA-Z]+:");
    /**
     * Matches a bracketed time tag such as "[01:23.45]".
     */
    public final ab.c_2 timeTagRegex = new ab.c_2("\\[\\d+:\\d+.*\\]");
}
