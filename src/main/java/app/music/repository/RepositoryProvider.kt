/*
 * Every repository getter here reads a private lazy property, and each of those first reads
 * database, so whichever accessor runs first opens the database through AppDatabase.getInstance
 * with the application context from AppContextHolder. Each lazy uses Kotlin's default synchronized
 * mode, so threads racing on a first call still share one instance. The @get:JvmName renames keep
 * the properties' JVM getters from clashing with the @JvmStatic get... functions of the same name.
 */
package app.music.repository

import app.media.AppContextHolder
import com.music.player.mvvm.model.db.AppDatabase

/**
 * The repositories over the one schema-v2 database, each made on first use. Callers reach the
 * same repository under several names; every name below is one of them.
 */
object RepositoryProvider {

    /**
     * Resolved on the first repository request, so the context AppContextHolder returns at that
     * moment is the one the database opens with.
     */
    private val database: AppDatabase by lazy { AppDatabase.getInstance(AppContextHolder.getAppContext()) }

    private val musicListRepo by lazy { MusicListRepository(database.musicDao) }
    private val favoriteRepo by lazy { FavoriteRepository(database.myFavoriteDao) }
    private val playlistRepo by lazy { PlaylistRepository(database.playlistDao) }
    private val playlistTrackRepo by lazy { PlaylistTrackRepository(database.playlistMusicDao) }
    /**
     * A PlaylistDaoHolder over playRecordDao, handed out by getPlaylistDaoHolder and
     * getHistoryRepository.
     */
    private val playRecordHolder by lazy { PlaylistDaoHolder(database.playRecordDao) }
    private val playQueueRepo by lazy { PlayQueueRepository(database.playQueueDao) }
    private val radioRepo by lazy { RadioRepository(database.radioFavoriteDao) }
    /**
     * A MiscDaoHolder over radioSearchRecordDao, handed out by getMiscRepository.
     */
    private val radioSearchHolder by lazy { MiscDaoHolder(database.radioSearchRecordDao) }

    /**
     * The Lazy wrapper itself is public, so Java sees a static getter that returns the wrapper;
     * nothing is built until value is read, as getSearchHolder does.
     */
    @JvmStatic
    val daoHolder: Lazy<ReferenceDaoHolder> = lazy { ReferenceDaoHolder(database.searchRecordDao) }

    val playQueueDaoHolder: PlayQueueDaoHolder by lazy { PlayQueueDaoHolder(database.radioPlayQueueDao) }

    /** Opens the database and makes the music repository. */
    @JvmStatic
    fun initialize() {
        // Reading the property forces its lazy, which forces database first, so the database opens
        // here and not on a later first access.
        musicListRepo
    }

    // The music library (MusicListRepository)
    @get:JvmName("musicListRepositoryValue")
    val musicListRepository: MusicListRepository get() = musicListRepo

    /**
     * The getter is renamed because getMusicRepository() below already takes its JVM name.
     */
    @get:JvmName("musicRepositoryValue")
    val musicRepository: MusicListRepository get() = musicListRepo

    /**
     * Six functions, all returning the one musicListRepo instance.
     */
    @JvmStatic fun getMusicListRepository(): MusicListRepository = musicListRepo
    @JvmStatic fun getMusicRepository(): MusicListRepository = musicListRepo
    @JvmStatic fun getRepository(): MusicListRepository = musicListRepo
    @JvmStatic fun getArtistRepository(): MusicListRepository = musicListRepo
    @JvmStatic fun musicListRepository(): MusicListRepository = musicListRepo
    @JvmStatic fun songRepository(): MusicListRepository = musicListRepo

    // Favourites (my_favorite)
    @get:JvmName("favoriteRepositoryValue")
    val favoriteRepository: FavoriteRepository get() = favoriteRepo

    @JvmStatic fun getFavoriteRepository(): FavoriteRepository = favoriteRepo
    @JvmStatic fun favoriteRepository(): FavoriteRepository = favoriteRepo

    // Playlists (playlist)
    @get:JvmName("playlistRepositoryValue")
    val playlistRepository: PlaylistRepository get() = playlistRepo

    @JvmStatic fun getPlaylistRepository(): PlaylistRepository = playlistRepo
    @JvmStatic fun playlistRepository(): PlaylistRepository = playlistRepo

    // Playlist songs (playlist_music)
    @get:JvmName("playlistTrackRepositoryValue")
    val playlistTrackRepository: PlaylistTrackRepository get() = playlistTrackRepo

    @JvmStatic fun getPlaylistTrackRepository(): PlaylistTrackRepository = playlistTrackRepo
    @JvmStatic fun getPlaylistEntryRepository(): PlaylistTrackRepository = playlistTrackRepo
    @JvmStatic fun playlistTrackRepository(): PlaylistTrackRepository = playlistTrackRepo

    // Play history (play_record)
    @JvmStatic fun getPlaylistDaoHolder(): PlaylistDaoHolder = playRecordHolder
    @JvmStatic fun getHistoryRepository(): PlaylistDaoHolder = playRecordHolder

    // The saved play queue (playqueue)
    @get:JvmName("playQueueRepositoryValue")
    val playQueueRepository: PlayQueueRepository get() = playQueueRepo

    @JvmStatic fun getPlayQueueRepository(): PlayQueueRepository = playQueueRepo

    // Search records (search_record)
    @JvmStatic fun getSearchHolder(): ReferenceDaoHolder = daoHolder.value

    // Radio favourites and radio search records
    @JvmStatic fun getRadioRepository(): RadioRepository = radioRepo
    @JvmStatic fun getMiscRepository(): MiscDaoHolder = radioSearchHolder
}
