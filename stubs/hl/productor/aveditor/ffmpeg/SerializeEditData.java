// Stand-in for the native AV editor's SerializeEditData (hl.productor.aveditor, native, not served):
// the edit description an ExportTask carries out (input file, output file, trim ranges in ms).
package hl.productor.aveditor.ffmpeg;

import java.util.ArrayList;

public class SerializeEditData {
    public int editType;
    public int trimTotalNum;
    public int compressWidth;
    public int compressHeight;
    public int trimOnlyAudioOrNot;
    public int trimMode;
    public int[] trimStartTime;
    public int[] trimDuration;
    public ArrayList<String> inputFilePath;
    public ArrayList<String> trimFilePath;
    public String tempDir;

    public SerializeEditData(String cacheDir) {
        this.tempDir = cacheDir;
    }
}
