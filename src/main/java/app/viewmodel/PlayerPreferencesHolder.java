package app.viewmodel;

import app.media.AppContextHolder;
import com.music.player.mvvm.model.db.AppDatabase;

public final class PlayerPreferencesHolder extends BaseViewModel {

    /**
     * Opens the library database without keeping a DAO. The class holds no state.
     */
    public PlayerPreferencesHolder() {
        AppDatabase.getInstance(AppContextHolder.getAppContext()).getMusicDao();
    }
}
