package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.UiMessage
import com.music.player.mvvm.model.bean.MusicInf

/** State of the trim screen: the track to trim, the loading message, the saved file's name. */
class MusicTrimViewModel : ViewModel() {
    val currentMusic = MutableLiveData<MusicInf?>()
    val showMessage = MutableLiveData<UiMessage>()
    val title = MutableLiveData<String?>()
}
