/*
 * Turns a trim selection into an MP3 export. It checks the source path and the typed file name,
 * builds the output path under the app's external cache folder, creates a TrimExportJob on the
 * activity and clears its cancelled flag. It then maps the job's mode to an edit type and, for
 * mode ordinal 3, to an output size computed from the source dimensions held in the shared
 * ConfigHolder.config, and fills a SerializeEditData with trim starts, durations, input and output
 * paths. That data goes to a new ExportTask linked to the job, and the loading dialog shared
 * through DialogHelper is created when needed and shown.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.Editable;

import com.music.player.mvvm.ui.activity.MusicTrimActivity;

import app.media.AppContextHolder;
import app.media.OnItemsSelectedListener;
import app.media.ToastUtils;
import app.dialog.AdStateResetListener;
import app.dialog.DialogHelper;
import app.fileutil.ConfigHolder;
import app.log.Logger2;
import app.billing.log.AppUtils;
import app.ui.binding.LoadingDialogBinding;
import app.ui.binding.SearchBarBinding2;
import app.clip.CutSegment;
import app.editcache.EditCache;
import app.export.ExportLogSettings;
import app.export.TrimExportJob;
import hl.productor.aveditor.ffmpeg.ExportTask;
import app.model.MusicTrimInfo;
import hl.productor.aveditor.ffmpeg.VideoMediaInfo;
import com.music.player.mvvm.model.bean.MusicInf;
import app.retriever.MediaUris;
import app.retriever.VideoMetadataRetriever;
import app.util.TextUtil;

import hl.productor.aveditor.ffmpeg.ScopedStorageURI;
import hl.productor.aveditor.ffmpeg.SerializeEditData;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Starts the trim export of the selected range into the "AudioExport" cache folder
 * and shows the loading dialog.
 */
public final class TrimExportHandler implements OnItemsSelectedListener {

    /**
     * The trim screen whose binding, music item, job and cancelled flag this handler reads and
     * writes; it is also handed to the job twice, as context and as the last argument.
     */
    public final MusicTrimActivity activity;

    public TrimExportHandler(MusicTrimActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity's binding must be initialized before a selection arrives, otherwise the checks
     * below throw UninitializedPropertyAccessException.
     */
    @Override
    public void onItemsSelected(MusicTrimInfo selectedMusicInfo, ArrayList<Integer> list) {
        // A null or whitespace-only source path ends the call silently, before the binding is
        // touched.
        String path = selectedMusicInfo.path;
        if (path == null || StringsKt.isBlank(path)) {
            return;
        }
        SearchBarBinding2 binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Editable text = binding.searchInput.getText();
        // An empty or blank name shows the save-name tip toast and stops, so no job, task or
        // dialog is created.
        if (text == null || StringsKt.isBlank(text)) {
            ToastUtils.show(true, this.activity.getResources().getString(R.string.str_file_name_save_tips), 0);
            return;
        }
        StringBuilder fileNameBuilder = new StringBuilder();
        SearchBarBinding2 inputBinding = this.activity.binding;
        if (inputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The typed name is trimmed and given an .mp3 suffix; for example "  Intro " becomes
        // "Intro.mp3".
        fileNameBuilder.append(StringsKt.trim(String.valueOf(inputBinding.searchInput.getText())).toString());
        fileNameBuilder.append(".mp3");
        String fileName = fileNameBuilder.toString();
        StringBuilder outPutPathBuild = new StringBuilder();
        // The folder path ends in a separator so the file name can be appended directly; the
        // folders are created only when absent.
        StringBuilder exportDirBuild = new StringBuilder().append(AppContextHolder.getAppContext().getExternalFilesDir("cache"));
        String separator = File.separator;
        String exportDir = exportDirBuild.append(separator).append("AudioExport").append(separator).toString();
        File file = new File(exportDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // For the name Intro this yields <external files dir for "cache">/AudioExport/Intro.mp3.
        String outPutPath = outPutPathBuild.append(exportDir).append(fileName).toString();
        new StringBuilder().append("onExportFinish----导出开始----outPutPath:").append(outPutPath).append("-----------------");
        MusicInf music = this.activity.musicItem;
        String inputPath = selectedMusicInfo.path;
        // Cannot fail here, because null and blank paths already returned above.
        Intrinsics.checkNotNull(inputPath);
        int clipStart = selectedMusicInfo.trimStartTime;
        int clipEnd = selectedMusicInfo.trimEndTime;
        // The job is stored on the activity before the flag reset, and exportCancelled is set to
        // false so a cancel from an earlier run does not carry over.
        this.activity.exportJob = new TrimExportJob(this.activity, music, inputPath, outPutPath, clipStart, clipEnd, "", null, this.activity);
        MusicTrimActivity thisActivity = this.activity;
        thisActivity.exportCancelled = false;
        TrimExportJob exportJob = thisActivity.exportJob;
        // Reads back the activity field just assigned, and only continues when it holds a job.
        if (exportJob != null) {
            ArrayList inputPaths = new ArrayList();
            inputPaths.add(exportJob.inputPath);
            // Starts at 3, so mode ordinal 1 keeps it; ordinal 0 and the default map to 0, ordinal
            // 2 to 5, and ordinal 3 to 0 after a compressed size is computed.
            int editType = 3;
            int compressWidth;
            int compressHeight;
            switch (exportJob.mode.ordinal()) {
                case 0:
                    editType = 0;
                    compressWidth = 0;
                    compressHeight = 0;
                    break;
                case 1:
                    compressWidth = 0;
                    compressHeight = 0;
                    break;
                case 2:
                    editType = 5;
                    compressWidth = 0;
                    compressHeight = 0;
                    break;
                case 3:
                    ConfigHolder util = ConfigHolder.INSTANCE;
                    String videoPath = exportJob.inputPath;
                    String compressScale = exportJob.compressScale;
                    Intrinsics.checkNotNullParameter(videoPath, "path");
                    Intrinsics.checkNotNullParameter(compressScale, "compressScale");
                    int[] size = new int[2];
                    // The shared config is reused when it already has a nonzero width and height;
                    // otherwise it is replaced by a native probe of the path wrapped for JNI.
                    if (ConfigHolder.config.getWidth() == 0 || ConfigHolder.config.getHeight() == 0) {
                        boolean exportFlag = ExportTask.enabled;
                        String wrapperPathForJNI = ScopedStorageURI.wrapperPathForJNI(videoPath, false);
                        ConfigHolder.config = new VideoMediaInfo(wrapperPathForJNI, false);
                    }
                    // If the native probe still reports a zero size, MediaMetadataRetriever fills
                    // width, height and rotation on that same config object from keys 18, 19 and
                    // 24.
                    if (ConfigHolder.config.getWidth() == 0 || ConfigHolder.config.getHeight() == 0) {
                        VideoMediaInfo videoMediaInfo = ConfigHolder.config;
                        MediaMetadataRetriever metadataRetriever = null;
                        // Any exception while probing is logged and swallowed, so a failed probe
                        // leaves the size at zero and yields a 0 x 0 output further down.
                        try {
                            metadataRetriever = new VideoMetadataRetriever();
                            metadataRetriever.setDataSource(AppUtils.appContext.getApplicationContext(), MediaUris.fromFile(AppUtils.appContext.getApplicationContext(), new File(videoPath)));
                            String string = metadataRetriever.extractMetadata(18);
                            if (TextUtil.isNotEmpty(string)) {
                                videoMediaInfo.width = Integer.parseInt(string);
                            }
                            String string2 = metadataRetriever.extractMetadata(19);
                            if (TextUtil.isNotEmpty(string2)) {
                                videoMediaInfo.height = Integer.parseInt(string2);
                            }
                            String string3 = metadataRetriever.extractMetadata(24);
                            if (TextUtil.isNotEmpty(string3)) {
                                int parseInt = Integer.parseInt(string3);
                                videoMediaInfo.rotationDegrees = parseInt;
                                // A metadata rotation of 0 is replaced by the info's own
                                // rotation(); after that, 90 becomes -90 and 270 becomes 90, and
                                // any other value is kept.
                                if (parseInt == 0) {
                                    videoMediaInfo.rotationDegrees = videoMediaInfo.rotation();
                                }
                                int rotationValue = videoMediaInfo.rotationDegrees;
                                if (rotationValue == 90) {
                                    videoMediaInfo.rotationDegrees = -90;
                                } else if (rotationValue == 270) {
                                    videoMediaInfo.rotationDegrees = 90;
                                }
                            }
                            metadataRetriever.extractMetadata(16);
                            String string4 = metadataRetriever.extractMetadata(9);
                            if (TextUtil.isNotEmpty(string4)) {
                                Integer.parseInt(string4);
                            }
                        } catch (Exception e) {
                            Logger2.INSTANCE.logCategory(ExportLogSettings.current.category, new Object[]{null, "Tools.readyForVideoExport metadata probe failed:" + e});
                        } finally {
                            // The retriever is released even after a failed probe.
                            if (metadataRetriever != null) {
                                // release() may declare IOException; it is passed on unchanged
                                try {
                                    metadataRetriever.release();
                                } catch (Throwable t) {
                                    throw rethrow(t);
                                }
                            }
                        }
                        Intrinsics.checkNotNullExpressionValue(videoMediaInfo, "getVideoMediaInfo(path, mediaInfo)");
                        ConfigHolder.config = videoMediaInfo;
                    }
                    int outVideoWidth = 320;
                    int outVideoHeight = 1080;
                    if (ConfigHolder.config.getWidth() == 0 || ConfigHolder.config.getHeight() == 0) {
                        // An unknown source size gives 0 x 0, as an unmatched scale does.
                        outVideoWidth = 0;
                        outVideoHeight = 0;
                    } else if (Intrinsics.areEqual(compressScale, AppUtils.getAppContext().getString(R.string.compress_p240))) {
                        // Equal width and height fall to the else branch and are handled as
                        // portrait.
                        if (ConfigHolder.config.getWidth() > ConfigHolder.config.getHeight()) {
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getWidth()) * 240 / ConfigHolder.config.getHeight());
                            outVideoWidth = x - x % 8;
                            outVideoHeight = 240;
                        } else {
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getHeight()) * 240 / ConfigHolder.config.getWidth());
                            outVideoHeight = x - x % 8;
                            outVideoWidth = 240;
                        }
                    } else if (Intrinsics.areEqual(compressScale, AppUtils.getAppContext().getString(R.string.compress_p320))) {
                        if (ConfigHolder.config.getWidth() > ConfigHolder.config.getHeight()) {
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getWidth()) * 320 / ConfigHolder.config.getHeight());
                            outVideoWidth = x - x % 8;
                            outVideoHeight = 320;
                        } else {
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getHeight()) * 320 / ConfigHolder.config.getWidth());
                            outVideoHeight = x - x % 8;
                        }
                    } else if (Intrinsics.areEqual(compressScale, AppUtils.getAppContext().getString(R.string.compress_p480))) {
                        if (ConfigHolder.config.getWidth() > ConfigHolder.config.getHeight()) {
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getWidth()) * 480 / ConfigHolder.config.getHeight());
                            outVideoWidth = x - x % 8;
                            outVideoHeight = 480;
                        } else {
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getHeight()) * 480 / ConfigHolder.config.getWidth());
                            outVideoHeight = x - x % 8;
                            outVideoWidth = 480;
                        }
                    } else if (Intrinsics.areEqual(compressScale, AppUtils.getAppContext().getString(R.string.compress_p720))) {
                        if (ConfigHolder.config.getWidth() > ConfigHolder.config.getHeight()) {
                            // A source whose pixel count is 2088960 has its short side set to 1080
                            // in the shared config before scaling, which also changes the stored
                            // config for later calls.
                            if (ConfigHolder.config.getWidth() * ConfigHolder.config.getHeight() == 2088960) {
                                ConfigHolder.config.height = 1080;
                            }
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getWidth()) * 720 / ConfigHolder.config.getHeight());
                            outVideoWidth = x - x % 8;
                            outVideoHeight = 720;
                        } else {
                            if (ConfigHolder.config.getWidth() * ConfigHolder.config.getHeight() == 2088960) {
                                ConfigHolder.config.width = 1080;
                            }
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getHeight()) * 720 / ConfigHolder.config.getWidth());
                            outVideoHeight = x - x % 8;
                            outVideoWidth = 720;
                        }
                    } else if (Intrinsics.areEqual(compressScale, AppUtils.getAppContext().getString(R.string.compress_p1080))) {
                        if (ConfigHolder.config.getWidth() > ConfigHolder.config.getHeight()) {
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getWidth()) * 1080 / ConfigHolder.config.getHeight());
                            outVideoWidth = x - x % 8;
                        } else {
                            int x = MathKt.roundToInt(((float) ConfigHolder.config.getHeight()) * 1080 / ConfigHolder.config.getWidth());
                            outVideoHeight = x - x % 8;
                            outVideoWidth = 1080;
                        }
                    } else {
                        outVideoWidth = 0;
                        outVideoHeight = 0;
                    }
                    // The size is taken before the shared config is released, so compressWidth and
                    // compressHeight do not depend on its state afterwards.
                    size[0] = outVideoWidth;
                    size[1] = outVideoHeight;
                    ConfigHolder.config.release();
                    compressWidth = size[0];
                    compressHeight = size[1];
                    editType = 0;
                    break;
                default:
                    editType = 0;
                    compressWidth = 0;
                    compressHeight = 0;
                    break;
            }
            // Export parameters are read back from the job; cutOutList is used only in the edit
            // type 5 branch.
            Context context = exportJob.context;
            String outputPath = exportJob.outputPath;
            int startTime = exportJob.startTime;
            int endTime = exportJob.endTime;
            ArrayList<CutSegment> cutOutList = exportJob.cutOutList;
            boolean taskFlag = ExportTask.enabled;
            Logger2.INSTANCE.logCategory(ExportLogSettings.current.category, new Object[]{null, "Tools.readyForVideoExport inputPath:" + ((String) inputPaths.get(0)) + "\noutputPath:" + outputPath + "\nstartTime:" + startTime + " endTime:" + endTime + "\ncompressWidth:" + compressWidth + " compressWidth:" + compressWidth});
            String cacheDir = EditCache.getTempDir();
            // The edit data lives in the cache temp directory, and the labelled block lets the
            // multi-cut branch leave early with null data.
            SerializeEditData serializeEditData = new SerializeEditData(cacheDir);
            build:
            {
                boolean isNext;
                // Edit type 0 describes one trim: one segment in five-slot arrays, starting at
                // startTime and lasting endTime - startTime, so 1500 to 6500 gives
                // trimStartTime[0] = 1500 and trimDuration[0] = 5000; the audio-only flag is 1
                // only when checkAudioOnly on the output path returns 1.
                if (editType == 0) {
                    serializeEditData.editType = 0;
                    serializeEditData.trimTotalNum = 1;
                    serializeEditData.compressWidth = compressWidth;
                    serializeEditData.compressHeight = compressHeight;
                    if (ExportTask.checkAudioOnly(outputPath) == 1) {
                        serializeEditData.trimOnlyAudioOrNot = 1;
                    } else {
                        serializeEditData.trimOnlyAudioOrNot = 0;
                    }
                    int[] startTimes = {0, 0, 0, 0, 0};
                    startTimes[0] = startTime;
                    serializeEditData.trimStartTime = startTimes;
                    int[] durations = {0, 0, 0, 0, 0};
                    durations[0] = endTime - startTime;
                    serializeEditData.trimDuration = durations;
                    serializeEditData.inputFilePath = new ArrayList<>();
                    serializeEditData.inputFilePath.add((String) inputPaths.get(0));
                    serializeEditData.trimFilePath = new ArrayList<>();
                    serializeEditData.trimFilePath.add(outputPath);
                    File tmpDir = new File(EditCache.getTempDir());
                    if (!tmpDir.exists()) {
                        tmpDir.mkdirs();
                    }
                    isNext = true;
                } else if (editType == 5) {
                    serializeEditData.editType = 5;
                    serializeEditData.compressWidth = compressWidth;
                    serializeEditData.compressHeight = compressHeight;
                    if (ExportTask.checkAudioOnly(outputPath) == 1) {
                        serializeEditData.trimOnlyAudioOrNot = 1;
                    } else {
                        serializeEditData.trimOnlyAudioOrNot = 0;
                    }
                    if (cutOutList == null || cutOutList.size() == 0) {
                        serializeEditData = null;
                        break build;
                    }
                    int cutOutListSize = cutOutList.size();
                    int[] startTimes = new int[cutOutListSize];
                    int[] durations = new int[cutOutListSize];
                    // Copies each segment's start and duration in list order; two segments (0,
                    // 1000) and (5000, 2000) give starts [0, 5000] and durations [1000, 2000].
                    for (int cutOutListIndex = 0; cutOutListIndex < cutOutListSize; cutOutListIndex++) {
                        CutSegment cutBean = cutOutList.get(cutOutListIndex);
                        startTimes[cutOutListIndex] = cutBean.startTime;
                        durations[cutOutListIndex] = cutBean.duration;
                    }
                    serializeEditData.trimTotalNum = cutOutListSize;
                    serializeEditData.trimStartTime = startTimes;
                    serializeEditData.trimDuration = durations;
                    serializeEditData.inputFilePath = new ArrayList<>();
                    serializeEditData.inputFilePath.add((String) inputPaths.get(0));
                    serializeEditData.trimFilePath = new ArrayList<>();
                    serializeEditData.trimFilePath.add(outputPath);
                    String tempDir = EditCache.getTempDir();
                    File tmpDir = new File(tempDir);
                    if (!tmpDir.exists()) {
                        tmpDir.mkdirs();
                    }
                    serializeEditData.tempDir = tempDir;
                    isNext = true;
                } else if (editType != 6) {
                    if (editType == 1 || editType == 2) {
                        isNext = false;
                    } else {
                        serializeEditData.editType = 0;
                        serializeEditData.trimTotalNum = 1;
                        serializeEditData.compressWidth = compressWidth;
                        serializeEditData.compressHeight = compressWidth;
                        serializeEditData.trimMode = 1;
                        // isNext is false only when both startTime and endTime are 0, and that
                        // finishes the activity below.
                        isNext = startTime != 0 || endTime != 0;
                        serializeEditData.trimOnlyAudioOrNot = 0;
                        int[] startTimes = {0, 0, 0, 0, 0};
                        startTimes[0] = startTime;
                        serializeEditData.trimStartTime = startTimes;
                        int[] durations = {0, 0, 0, 0, 0};
                        durations[0] = endTime - startTime;
                        serializeEditData.trimDuration = durations;
                        serializeEditData.inputFilePath = new ArrayList<>();
                        serializeEditData.inputFilePath.add((String) inputPaths.get(0));
                        serializeEditData.trimFilePath = new ArrayList<>();
                        serializeEditData.trimFilePath.add(outputPath);
                        File tmpDir = new File(EditCache.getTempDir());
                        if (!tmpDir.exists()) {
                            tmpDir.mkdirs();
                        }
                    }
                } else {
                    // Edit type 6 fills the same single-segment data as type 0 but keeps editType
                    // 6.
                    serializeEditData.editType = editType;
                    serializeEditData.trimTotalNum = 1;
                    serializeEditData.compressWidth = compressWidth;
                    serializeEditData.compressHeight = compressHeight;
                    if (ExportTask.checkAudioOnly(outputPath) == 1) {
                        serializeEditData.trimOnlyAudioOrNot = 1;
                    } else {
                        serializeEditData.trimOnlyAudioOrNot = 0;
                    }
                    int[] startTimes = {0, 0, 0, 0, 0};
                    startTimes[0] = startTime;
                    serializeEditData.trimStartTime = startTimes;
                    int[] durations = {0, 0, 0, 0, 0};
                    durations[0] = endTime - startTime;
                    serializeEditData.trimDuration = durations;
                    serializeEditData.inputFilePath = new ArrayList<>();
                    serializeEditData.inputFilePath.add((String) inputPaths.get(0));
                    serializeEditData.trimFilePath = new ArrayList<>();
                    serializeEditData.trimFilePath.add(outputPath);
                    File tmpDir = new File(EditCache.getTempDir());
                    if (!tmpDir.exists()) {
                        tmpDir.mkdirs();
                    }
                    isNext = true;
                }
                // When no export is needed, the context is finished if it is an Activity, and the
                // data is set to null.
                if (!isNext) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    serializeEditData = null;
                }
            }
            // The job's context is cast to Activity, so a job built with any other context throws
            // ClassCastException here; the task is then linked to the job through its job field.
            ExportTask exportTask = new ExportTask((Activity) exportJob.context, 1, serializeEditData, "trim", Boolean.FALSE);
            exportTask.job = exportJob;
        }
        MusicTrimActivity musicTrimActivity = this.activity;
        Intrinsics.checkNotNullParameter(musicTrimActivity, "activity");
        // The loading dialog is skipped for a destroyed or finishing activity, whose window may
        // already be gone.
        if (!musicTrimActivity.isDestroyed() && !musicTrimActivity.isFinishing()) {
            // The dialog is kept in DialogHelper.pendingDialog and inflated only when that slot is
            // empty, so a dialog left from an earlier call is reused.
            if (DialogHelper.pendingDialog == null) {
                LoadingDialogBinding inflate = LoadingDialogBinding.inflate(musicTrimActivity.getLayoutInflater());
                DialogHelper.pendingDialog = new Dialog(musicTrimActivity, R.style.video_loading_dialog_style);
                DialogHelper.pendingDialog.setContentView(inflate.rootView);
            }
            Dialog dialog = DialogHelper.pendingDialog;
            if (dialog != null) {
                dialog.show();
            }
            Dialog dialog2 = DialogHelper.pendingDialog;
            if (dialog2 != null) {
                // The dismiss listener is attached again after every show.
                dialog2.setOnDismissListener(AdStateResetListener.CLEAR_DIALOG);
            }
        }
    }

    // Throws the given throwable unchanged, also a checked one.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
