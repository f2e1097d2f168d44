/*
 * A ViewModel whose constructor calls RepositoryProvider.initialize().
 */
package app.viewmodel;

import app.music.repository.RepositoryProvider;

public final class AppInitializer extends BaseViewModel2 {
    public AppInitializer() {
        RepositoryProvider.initialize();
    }
}
