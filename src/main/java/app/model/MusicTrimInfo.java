package app.model;

/**
 * The range chosen on the trim screen, handed from MusicTrimPresenter to its
 * OnItemsSelectedListener (TrimExportHandler). Times are in ms.
 */
public class MusicTrimInfo {
    public int soundId;
    public String name;
    public String filePath;
    public String path;
    public int trimStartTime;
    public int trimEndTime;
    public long duration;
    public boolean trimmed;
    public int volume;
    public String musicTimeStamp;
    public boolean loop;
    public int musicType;
}
