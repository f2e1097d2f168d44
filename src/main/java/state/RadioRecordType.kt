package state

/**
 * Whether a playing radio stream is being recorded to a file.
 */
enum class RadioRecordType {
    NORMAL,
    RECORDING
}
