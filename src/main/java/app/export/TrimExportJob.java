package app.export;

import android.content.Context;

import com.music.player.mvvm.model.bean.MusicInf;

import java.util.ArrayList;

import app.clip.CutSegment;
import hl.productor.aveditor.ffmpeg.ExportTask;

/**
 * One export of the trim screen: input and output file, the kept range in ms, and the listener
 * that hears the ExportTask's result.
 */
public final class TrimExportJob implements ExportTask.ExportListener {
    /** TRIM keeps one range, CUT_OUT removes cutOutList, COMPRESS rescales to compressScale. */
    public enum Mode { TRIM, TRIM_KEYFRAME, CUT_OUT, COMPRESS }

    public final Context context;
    public final MusicInf music;
    public final String inputPath;
    public final String outputPath;
    public final int startTime;
    public final int endTime;
    public final String compressScale;
    public final ArrayList<CutSegment> cutOutList;
    public final ExportTask.ExportListener listener;
    public Mode mode = Mode.TRIM;

    public TrimExportJob(Context context, MusicInf music, String inputPath, String outputPath, int startTime, int endTime,
            String compressScale, ArrayList<CutSegment> cutOutList, ExportTask.ExportListener listener) {
        this.context = context;
        this.music = music;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.compressScale = compressScale;
        this.cutOutList = cutOutList;
        this.listener = listener;
    }

    @Override
    public void onExportFinish(String outputPath) {
        if (listener != null) listener.onExportFinish(outputPath);
    }

    @Override
    public void onExportError(String message) {
        if (listener != null) listener.onExportError(message);
    }
}
