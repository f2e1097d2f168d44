package app.model

/**
 * The orders the radio list can be asked in.
 */
enum class RadioSortType {
    RANDOM,
    NAME,
    POPULAR,
    AREA
}
