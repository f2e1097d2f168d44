package sources

/**
 * Where a lyric comes from: a LOCAL .lrc file or the NET.
 */
enum class LyricSource {
    LOCAL,
    NET
}
