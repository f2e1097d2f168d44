/*
 * Fetches the history repository once at construction and keeps it in recordSource for users of
 * this view model.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import app.music.repository.PlaylistDaoHolder;
import app.music.repository.RepositoryProvider;

/**
 * Holds the play record holder of the schema-v2 database.
 */
public final class RecordViewModel extends BaseViewModel {
    public final PlaylistDaoHolder recordSource;

    public RecordViewModel() {
        recordSource = RepositoryProvider.getHistoryRepository();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
