package app.viewmodel;

import app.data.repo.DaoProvider;

public final class PlayerPreferencesHolder extends BaseViewModel {

    /**
     * Fetches the DAO from DaoProvider without keeping it. The class holds no state.
     */
    public PlayerPreferencesHolder() {
        DaoProvider daoProvider = DaoProvider.INSTANCE;
        DaoProvider.getAlbumDao();
    }
}
