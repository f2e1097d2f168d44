/*
 * View model state that holds the current track info and a title string as LiveData for screens to
 * observe.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.music.player.mvvm.model.bean.MusicInf;

public final class MusicViewModel extends BaseViewModel {
    public MutableLiveData<MusicInf> currentMusic = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();
}
