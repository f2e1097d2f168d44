package utils

import app.billing.log.PlayerUtils
import app.dialog.RadioRecordIntentClearer
import app.dialog.RadioRecordIntentSetter
import app.media.RecordState
import com.music.player.mvvm.ui.service.AudioPlayerService
import java.io.File
import java.net.URL
import kotlinx.coroutines.launch

/**
 * Records the playing radio stream: its bytes are copied into a file while
 * RecordState.isRecording stays set.
 */
object RadioRecorder {
    @JvmStatic
    val isRecording: Boolean
        get() = RecordState.isRecording

    /** Ends the copy loop of startRecording; the file keeps the bytes copied so far. */
    @JvmStatic
    fun stopRecording() {
        RecordState.isRecording = false
    }

    /** Blocks while recording, so it runs on an IO coroutine. */
    @JvmStatic
    fun startRecording(service: AudioPlayerService, url: String, path: String) {
        // Recording follows the stream being heard, so a paused station is resumed first.
        if (!AudioPlayerService.isMediaPlaying()) {
            service.scope.launch(kotlinx.coroutines.Dispatchers.Main) { service.resumePlayback() }
        }
        RecordState.progress = 0
        RecordState.currentPath = url
        RecordState.tempPath = AudioPlayerService.currentMusic?.name ?: ""
        RecordState.lastPath = path
        RecordState.isRecording = true
        try {
            val file = File(path)
            file.parentFile?.mkdirs()
            URL(url).openStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (RecordState.isRecording) {
                        val read = input.read(buffer)
                        if (read < 0) {
                            // The stream ended on its own: the service finishes the recording as the
                            // stop dialog's finish does (flag, record type, icon, finish event).
                            PlayerUtils.startPlayerService(service, "com.music.player.action.TO_RADIO_RECORD") {
                                RadioRecordIntentSetter.INSTANCE.invoke(it)
                            }
                            break
                        }
                        output.write(buffer, 0, read)
                        RecordState.progress += read
                    }
                }
            }
        } catch (e: Exception) {
            PlayerUtils.startPlayerService(service, "com.music.player.action.TO_RADIO_RECORD") {
                RadioRecordIntentClearer.INSTANCE.invoke(it)
            }
        }
    }
}
