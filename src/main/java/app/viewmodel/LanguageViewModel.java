/*
 * ViewModel exposing a list of LanguageBean entries as LiveData for observers.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.music.player.mvvm.model.bean.LanguageBean;

import java.util.List;

public final class LanguageViewModel extends BaseViewModel {
    public MutableLiveData<List<LanguageBean>> languages = new MutableLiveData<List<LanguageBean>>();
}
