/*
 * Writes title, artist and album tags into an audio file and prepares a resized, round-cornered
 * cover for a track. `saveMusicInfo` copies the track's content into a cache file and edits the
 * tags there with jaudiotagger. It then writes the cached bytes back through the track's content
 * URI. The suffix lists built once in the static block decide whether tag writing is tried at all.
 * Separately, when a new non-empty cover URI differs from the track's, the cover is decoded,
 * downscaled, rounded and saved under the app's external `image` folder. That path is then stored
 * back into the `MusicTagInfo`, and the old cover key is evicted from `ArtworkLoader.cache`.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.SupportedFileFormat;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.flac.FlacTag;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.mp4.Mp4Tag;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag;

import analytics.AdRevenueTracker;
import app.mapper.ArtworkLoader;
import kotlin.jvm.internal.Intrinsics;
import bitmaps.BitmapUtils;

public final class MusicTagEditor
{

    /**
     * These suffixes are excluded from tag writing even though jaudiotagger lists them as
     * supported formats.
     */
    public static final List<String> unsupportedSuffixes;

    /**
     * Holds every jaudiotagger-supported suffix except those in `unsupportedSuffixes`, computed
     * once at class load.
     */
    public static final List<String> writableSuffixes;

    public static final MusicTagEditor INSTANCE = new MusicTagEditor();

    static {
        // Switches jaudiotagger into its Android mode before any file can be read through this
        // class.
        TagOptionSingleton.getInstance().setAndroid(true);
        unsupportedSuffixes = kotlin.collections.CollectionsKt.listOf(new String[]{"wma", "wav"});
        List<String> arrayList = new ArrayList<>();
        for (SupportedFileFormat supportedFileFormat : SupportedFileFormat.values()) {
            arrayList.add(supportedFileFormat.getFilesuffix());
        }
        List<String> supportedSuffixes = arrayList;
        List<String> writableList = new ArrayList<>();
        for (String suffix : supportedSuffixes) {
            if (!unsupportedSuffixes.contains(suffix)) {
                writableList.add(suffix);
            }
        }
        writableSuffixes = writableList;
    }

    /**
     * Returns false for a null track, an unusable cache directory or any exception while tagging.
     * Otherwise it returns true, including for suffixes that are not writable, where only the
     * cover step runs. A null `musicTagInfo` fails the check at the start of the tag block, which
     * is caught, so writable tracks return false. Throwables raised outside that inner catch are
     * rethrown unchanged.
     */
    public final boolean saveMusicInfo(Context context, Music music, MusicTagInfo musicTagInfo) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            if (music == null) {
                return false;
            }
            String musicPath = music.getPath();
            // The suffix is lowercased text after the last dot, so "Song.Name.MP3" gives "mp3".
            // With no dot, the whole path is used, lowercased.
            String suffix = kotlin.text.StringsKt.substringAfterLast(musicPath, ".", musicPath).toLowerCase(Locale.ROOT);
            boolean writable = false;
            if (!writableSuffixes.isEmpty()) {
                Iterator<String> it = writableSuffixes.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(it.next(), suffix)) {
                        writable = true;
                        break;
                    }
                }
            }
            if (writable) {
                // Tags are written to a cached copy, which is then copied back over the original
                String musicName = new File(musicPath).getName();
                Intrinsics.checkNotNullParameter(musicName, "fileName");
                // The cache subfolder is created on demand. If it is missing and cannot be made,
                // no cache file is chosen and the method returns false.
                File file = new File(context.getCacheDir(), "music");
                File cacheFile;
                if (!file.exists() && !file.mkdir()) {
                    cacheFile = null;
                } else {
                    cacheFile = new File(file, musicName);
                }
                if (cacheFile == null) {
                    return false;
                }
                // The source is read through the content URI, not the file path.
                InputStream openInputStream = context.getContentResolver().openInputStream(Uri.parse(music.getUri()));
                try {
                    FileUtils.writeStreamToFile(openInputStream, cacheFile.getPath(), true);
                } catch (Throwable th) {
                    kotlin.io.CloseableKt.closeFinally(openInputStream, th);
                    throw th;
                }
                kotlin.io.CloseableKt.closeFinally(openInputStream, null);
                try {
                    Intrinsics.checkNotNull(musicTagInfo);
                    // Each analytics event fires only when the new value is non-empty and differs
                    // from the track's current value.
                    if (musicTagInfo.getName().length() != 0 && !music.getName().equals(musicTagInfo.getName())) {
                        AdRevenueTracker.getInstance(context).logEvent("\u7f16\u8f91\u6807\u7b7e\u4fee\u6539\u6b4c\u540d", "\u7f16\u8f91\u6807\u7b7e\u4fee\u6539\u6b4c\u540d");
                    }
                    if (musicTagInfo.getArtist().length() != 0 && !music.getArtist().equals(musicTagInfo.getArtist())) {
                        AdRevenueTracker.getInstance(context).logEvent("\u7f16\u8f91\u6807\u7b7e\u4fee\u6539\u827a\u4eba\u540d\u79f0", "\u7f16\u8f91\u6807\u7b7e\u4fee\u6539\u827a\u4eba\u540d\u79f0");
                    }
                    if (musicTagInfo.getAlbum().length() != 0 && !music.getAlbum().equals(musicTagInfo.getAlbum())) {
                        AdRevenueTracker.getInstance(context).logEvent("\u7f16\u8f91\u6807\u7b7e\u4fee\u6539\u4e13\u8f91\u540d\u79f0", "\u7f16\u8f91\u6807\u7b7e\u4fee\u6539\u4e13\u8f91\u540d\u79f0");
                    }
                    AudioFile audioFile = AudioFileIO.read(cacheFile);
                    Tag tag = audioFile.getTag();
                    // A file without any tag gets a fresh one of the type that matches its suffix,
                    // so the `setField` calls below have a target.
                    if (tag == null) {
                        tag = createTag(suffix);
                        audioFile.setTag(tag);
                    }
                    tag.setField(FieldKey.TITLE, musicTagInfo.getName());
                    tag.setField(FieldKey.ARTIST, musicTagInfo.getArtist());
                    tag.setField(FieldKey.ALBUM, musicTagInfo.getAlbum());
                    // `commit` rewrites only the cache file. Mode "w" then replaces the original's
                    // content with the tagged copy. The cache copy is deleted only when this whole
                    // path succeeds.
                    audioFile.commit();
                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(Uri.parse(music.getUri()), "w")) {
                        IoUtils.copyFile(cacheFile, outputStream);
                    }
                    cacheFile.delete();
                } catch (Exception e) {
                    DebugLog.logInfo("writeTag", e.getMessage());
                    return false;
                }
            }
            // The cover step runs for every track that reaches this point, whether or not tags
            // were written.
            String albumUri = musicTagInfo != null ? musicTagInfo.getAlbumUri() : null;
            if (!(albumUri == null || albumUri.length() == 0)
                    && !kotlin.text.StringsKt.equals(musicTagInfo != null ? musicTagInfo.getAlbumUri() : null, music.getAlbumUri(), false)) {
                AdRevenueTracker.getInstance(context).logEvent("\u7f16\u8f91\u6807\u7b7e\u4fee\u6539\u5c01\u9762", "\u7f16\u8f91\u6807\u7b7e\u4fee\u6539\u5c01\u9762");
                Intrinsics.checkNotNull(musicTagInfo);
                String sourcePath = musicTagInfo.getAlbumUri();
                // The two dimensions are used below as the cover's target edge and its corner
                // radius.
                int dimenOffset = DimenUtils.getDimenOffset(R.dimen.dp_69);
                int dimenOffset2 = DimenUtils.getDimenOffset(R.dimen.dp_10);

                // Compress the chosen cover into the app's image folder; stays empty on failure
                String fileDest = "";
                if (!(sourcePath == null || sourcePath.length() == 0)) {
                    // The output name is the current time in milliseconds, giving a new file for
                    // each edit.
                    long currentTimeMillis = System.currentTimeMillis();
                    StringBuilder sb = new StringBuilder();
                    sb.append(AppContextHolder.getAppContext().getExternalFilesDir("image").toString());
                    sb.append(File.separator);
                    sb.append(currentTimeMillis);
                    sb.append(".jpg");
                    String fileDest2 = sb.toString();
                    File file2 = new File(fileDest2);
                    boolean created = false;
                    // Any file of the same name is deleted first, and the parent folder is created
                    // if needed. If creation fails, the cover step is skipped and `fileDest` stays
                    // empty.
                    if (!file2.exists() || file2.delete()) {
                        File parentFile = file2.getParentFile();
                        if (parentFile != null && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
                            try {
                                created = file2.createNewFile();
                            } catch (IOException e) {
                                DebugLog.logInfo(e, "createFileByDeleteOldFile");
                                created = false;
                            }
                        }
                    }
                    if (created) {

                        File file3 = new File(sourcePath);
                        // `sourcePath` may be a plain file path or a URI string. Existing files
                        // are turned into file URIs, and anything else is parsed as a URI.
                        Uri fromFile = (file3.isFile() && file3.exists()) ? Uri.fromFile(file3) : Uri.parse(sourcePath);
                        InputStream coverInput = null;
                        BufferedOutputStream coverOutput = null;
                        try {
                            InputStream boundsInput = AppContextHolder.getAppContext().getContentResolver().openInputStream(fromFile);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the image size, and the stream is reopened
                            // below for the real decode.
                            options.inJustDecodeBounds = true;
                            options.inSampleSize = 1;
                            BitmapFactory.decodeStream(boundsInput, null, options);
                            boundsInput.close();
                            int outWidth = options.outWidth;
                            if (outWidth > dimenOffset && options.outHeight > dimenOffset) {
                                // The sample size is set only when both sides exceed the target.
                                // With a 100 px target and a 1000×600 image it becomes min(10, 6)
                                // = 6.
                                options.inSampleSize = Math.min(outWidth / dimenOffset, options.outHeight / dimenOffset);
                            }
                            options.inJustDecodeBounds = false;
                            coverInput = AppContextHolder.getAppContext().getContentResolver().openInputStream(fromFile);
                            Bitmap src = BitmapUtils.scaleBitmap(BitmapFactory.decodeStream(coverInput, null, options), dimenOffset);
                            if (dimenOffset2 > 0) {
                                src = BitmapUtils.roundCorners(src, dimenOffset2, 15);
                            }
                            coverOutput = new BufferedOutputStream(new FileOutputStream(file2));
                            // The scaled, rounded bitmap is written as WEBP at quality 80.
                            src.compress(Bitmap.CompressFormat.WEBP, 80, coverOutput);
                            coverInput.close();
                            // The streams are nulled after a successful close so the `finally`
                            // block does not close them a second time.
                            coverInput = null;
                            coverOutput.close();
                            coverOutput = null;
                            src.recycle();
                            // `fileDest` is set only after the bitmap has been written and the
                            // streams closed, so any failure leaves it empty.
                            fileDest = fileDest2;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (coverInput != null) {
                                    coverInput.close();
                                }
                                if (coverOutput != null) {
                                    coverOutput.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The tag info gets the new local cover path only when one was produced.
                if (!(fileDest == null || fileDest.length() == 0)) {
                    Intrinsics.checkNotNullExpressionValue(fileDest, "path");
                    musicTagInfo.setAlbumUri(fileDest);
                }
                String musicAlbum = music.getAlbumUri();
                if (!(musicAlbum == null || musicAlbum.length() == 0)) {
                    // The track's previous cover entry is evicted from the shared artwork cache.
                    ArtworkLoader.cache.remove(musicAlbum);
                }
            }
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Picks the tag type for a new tag: ogg gets a Vorbis comment, m4a gets an MP4 tag, flac gets
     * a FLAC tag, and every other suffix, such as mp3, gets ID3v2.4.
     */
    public final Tag createTag(String suffix) {
        if (Intrinsics.areEqual(suffix, SupportedFileFormat.OGG.getFilesuffix())) {
            return new VorbisCommentTag();
        }
        if (Intrinsics.areEqual(suffix, SupportedFileFormat.M4A.getFilesuffix())) {
            return new Mp4Tag();
        }
        if (Intrinsics.areEqual(suffix, SupportedFileFormat.FLAC.getFilesuffix())) {
            return new FlacTag();
        }
        return new ID3v24Tag();
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
