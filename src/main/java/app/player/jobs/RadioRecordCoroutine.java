/*
 * Starts recording the radio stream that the shared player is playing. It resumes playback if the
 * player is idle, then creates a CustomRecorder once and connects it to the player. Next it stores
 * the stream url, track name and target path in RecordState and starts the recorder on that path.
 * On failure it releases and drops the recorder, shows a toast, resets the record icon and posts a
 * RadioFinishRecordingEvent with false.
 */
package app.player.jobs;

import android.widget.Toast;

import base.Unit;
import app.billing.kotlin.Continuation2;
import coroutines.Intrinsics;
import app.billing.model.ObjectRef;
import app.media.AppContextHolder;
import app.media.RecordState;
import app.media.ToastUtils;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import events.RadioFinishRecordingEvent;
import functions.Function2;
import hl.productor.aveditor.ffmpeg.CustomRecorder;
import hl.productor.aveditor.ffmpeg.ScopedStorageURI;
import hl.productor.ijk.media.player.IjkMediaPlayer;
import results.ResultKt;
import suspending.DebugMetadata;
import suspending.SuspendLambda;

import org.greenrobot.eventbus.EventBus;

@DebugMetadata(c = "com.music.player.mvvm.ui.service.AudioPlayerService$radioRecord$1", f = "AudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class RadioRecordCoroutine extends SuspendLambda implements Function2 {
    public final AudioPlayerService this$0;
    // Read through element when the body runs, so the url is whatever the holder contains at that
    // moment.
    public final ObjectRef<String> $url;
    // Output path: it is wrapped by ScopedStorageURI before reaching the recorder and is also kept
    // as RecordState.lastPath.
    public final String $path;

    public RadioRecordCoroutine(AudioPlayerService audioPlayerService, ObjectRef<String> objectRef, String str, Continuation2<? super RadioRecordCoroutine> $super2) {
        super(2, (Continuation2) $super2);
        this.this$0 = audioPlayerService;
        this.$url = objectRef;
        this.$path = str;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<Unit>) (Continuation2) new RadioRecordCoroutine(this.this$0, this.$url, this.$path, (Continuation2) completion);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        RadioRecordCoroutine coroutine = new RadioRecordCoroutine(this.this$0, this.$url, this.$path, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AudioPlayerService audioPlayerService = AudioPlayerService.instance;
        IjkMediaPlayer ijkMediaPlayer4 = AudioPlayerService.mediaPlayer;
        // A player is required; a null mediaPlayer throws here before anything is recorded.
        Intrinsics.checkNotNull(ijkMediaPlayer4);
        if (!ijkMediaPlayer4.isPlaying()) {
            // The recorder taps the player, so playback is resumed first when the player is not
            // playing.
            this.this$0.resumePlayback();
        }
        IjkMediaPlayer player = AudioPlayerService.mediaPlayer;
        Intrinsics.checkNotNull(player);
        String url = this.$url.element;
        Music music = AudioPlayerService.currentMusic;
        // currentMusic must also be set, and its name becomes RecordState.tempPath.
        Intrinsics.checkNotNull(music);
        String name = music.getName();
        String path = this.$path;
        AudioPlayerService this$0 = this.this$0;
        Intrinsics.checkNotNullParameter(player, "player");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(path, "path");
        // The recorder is created once and attached to the player.
        CustomRecorder customRecorder = RecordState.recorder;
        // Only a newly created recorder is connected; an existing one is reused with the player it
        // was first connected to.
        if (customRecorder == null) {
            CustomRecorder customRecorder2 = new CustomRecorder();
            RecordState.recorder = customRecorder2;
            player.connectRecorder(customRecorder2);
        }
        try {
            // These fields are set before startRecord and are not reset if it throws.
            RecordState.progress = 0;
            RecordState.currentPath = url;
            RecordState.tempPath = name;
            RecordState.lastPath = path;
            CustomRecorder recorder = RecordState.recorder;
            Intrinsics.checkNotNull(recorder);
            recorder.startRecord(ScopedStorageURI.wrapperPathForJNI_Force(path, true));
            // recording becomes true only after startRecord returns without an exception.
            RecordState.recording = true;
        } catch (Exception e) {
            CustomRecorder recorder2 = RecordState.recorder;
            if (recorder2 != null) {
                recorder2.release();
            }
            // Clearing the field makes the next call create and connect a fresh recorder.
            RecordState.recorder = null;
            this$0.getBaseContext();
            Toast toast = ToastUtils.toast;
            AppContextHolder.getAppContext();
            ToastUtils.showToast(true, "文件录制失败", 1);
            // The icon reset and the false event tell the UI that no recording is in progress.
            this$0.updateRecordIcon(false);
            RadioFinishRecordingEvent event = new RadioFinishRecordingEvent(false);
            EventBus.getDefault().post(event);
        }
        return Unit.INSTANCE;
    }
}
