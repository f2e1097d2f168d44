/*
 * Base ViewModel that gives each subclass one MutableLiveData stream of UiMessage values.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.UiMessage;

public class BaseViewModel extends ViewModel {
    public MutableLiveData<UiMessage> messages = new MutableLiveData<UiMessage>();
}
