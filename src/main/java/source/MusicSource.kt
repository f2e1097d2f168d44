package source

/**
 * Where a search result comes from: LOCAL storage, or one of the network sources.
 */
enum class MusicSource {
    LOCAL,
    YOUTUBE,
    SOUNDCLOUD
}
