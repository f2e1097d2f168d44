package app.viewmodel;

import app.data.repo.DaoProvider;
import app.data.repo.PlayRecordRepository;

/**
 * Holds the play record repository taken from the search DAO.
 */
public final class RecordViewModel extends BaseViewModel {
    public final PlayRecordRepository recordSource;

    public RecordViewModel() {
        recordSource = DaoProvider.getSearchDao();
        new androidx.lifecycle.c0_2<>();
        new androidx.lifecycle.c0_2<>();
    }
}
