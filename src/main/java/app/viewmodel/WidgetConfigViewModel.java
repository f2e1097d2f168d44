/*
 * Holds the widget style options as LiveData, which LoadWidgetConfigsJob fills with four fixed
 * entries.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.music.player.mvvm.model.bean.WidgetConfigInfo;

import java.util.List;

public final class WidgetConfigViewModel extends BaseViewModel {
    public final MutableLiveData<List<WidgetConfigInfo>> widgets = new MutableLiveData<>();
}
