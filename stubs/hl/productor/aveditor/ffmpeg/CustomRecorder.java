// Stand-in for the native AV editor's CustomRecorder (hl.productor.aveditor, native, not served).
// The built code only holds a reference to it (app.media.RecordState.recorder); the radio stream
// is recorded by utils.RadioRecorder, so no member is called.
package hl.productor.aveditor.ffmpeg;

public class CustomRecorder {
}
