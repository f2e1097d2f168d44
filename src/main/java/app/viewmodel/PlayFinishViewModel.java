/*
 * ViewModel exposing one Boolean LiveData, playFinished, for observers.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class PlayFinishViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> playFinished = new MutableLiveData<Boolean>();
}
