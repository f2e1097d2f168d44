/*
 * Writes edited title, artist and album tags into a music entry's audio and can also store a
 * blurred cover image. The static block turns on jaudiotagger's Android option and builds
 * supportedSuffixes from every jaudiotagger format suffix except wma and wav. For a supported
 * suffix, writeTag copies the content URI's stream into the cache, edits and commits the tag on
 * that copy, streams the copy back to the URI with mode "w" and deletes it. If the cover URI
 * changed, it scales and blurs the image, saves it under the external "image" directory and drops
 * the old album entry from ArtworkLoader.cache.
 */
package app.util;

import app.media.AppContextHolder;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsTracker;
import bitmap.BitmapSaver;
import bitmap.BitmapUtils;
import edit.MusicEditState;
import app.mapper.ArtworkLoader;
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

/**
 * 写入音频文件标签
 */
public final class AudioTagWriter {
    public static final AudioTagWriter INSTANCE = new AudioTagWriter();

    /**
     * Files with these extensions skip the tag step but can still reach the cover step.
     */
    public static final List<String> unsupportedFormats = Arrays.asList("wma", "wav");
    public static final List<String> supportedSuffixes; // jaudiotagger 后缀

    // 初始化 supportedSuffixes
    static {
        TagOptionSingleton option = TagOptionSingleton.getInstance();
        // The option is set on the process-wide singleton before any file is read, so it applies
        // to every later AudioFileIO call.
        option.setAndroid(true);

        SupportedFileFormat[] formats = SupportedFileFormat.values();
        List<String> tempList = new ArrayList<>(formats.length);
        for (SupportedFileFormat format : formats) {
            tempList.add(format.getFilesuffix());
        }
        // Despite its name, this list collects the suffixes that are kept, those not found in
        // unsupportedFormats.
        List<String> removedList = new ArrayList<>();
        for (String str : tempList) {
            if (!unsupportedFormats.contains(str)) {
                removedList.add(str);
            }
        }
        supportedSuffixes = removedList;
    }

    /**
     * Returns false when music is null, the cache directory cannot be made, the tag step throws,
     * or the cover step fails; otherwise it returns true, also for unsupported suffixes with no
     * cover change. When the suffix is supported, musicEditState and its title, artist and album
     * must be non-null.
     */
    public final boolean writeTag(Context context, Music music, MusicEditState musicEditState) {
        try {
            if (music == null) return false;

            // 取文件后缀，没有 "." 时为整个路径
            int dotIndex = music.path.lastIndexOf(".");
            // Example: "/sdcard/a/Song.MP3" gives "mp3". A path with no dot such as
            // "/sdcard/a/song" yields the whole path lowercased, which matches no suffix, so the
            // tag step is skipped.
            String suffix = (dotIndex == -1 ? music.path : music.path.substring(dotIndex + 1)).toLowerCase(Locale.ROOT);
            boolean contains = false;
            for (String s : supportedSuffixes) {
                if (s.equals(suffix)) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                // 把 inputStream 写入到临时文件，再给 writeTag 读写标签
                File musicDir = new File(context.getCacheDir(), "music");
                File tempFile;
                // mkdir creates only the last level; the cache directory itself already exists, so
                // a failure here returns false.
                if (!musicDir.exists() && !musicDir.mkdir()) {
                    tempFile = null;
                } else {
                    // The copy is named after the source file name only, so two tracks with the
                    // same file name share one cache path.
                    tempFile = new File(musicDir, new File(music.path).getName());
                }
                if (tempFile == null)
                    return false;

                // The input stream is closed before AudioFileIO reads the copy.
                try (InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(music.uri))) {
                    FileUtils.writeStreamToFile(inputStream, tempFile.getPath(), true);
                }

                try {
                    // Each event is logged only when the new value is non-empty and differs from
                    // the stored one, and it is logged before the write, so it is recorded even if
                    // the write later fails.
                    if (musicEditState.title.length() != 0 && !music.name.equals(musicEditState.title))
                        AnalyticsTracker.getInstance(context)
                                .logEvent("编辑标签修改歌名", "编辑标签修改歌名");
                    if (musicEditState.artist.length() != 0 && !music.artist.equals(musicEditState.artist))
                        AnalyticsTracker.getInstance(context)
                                .logEvent("编辑标签修改艺人名称", "编辑标签修改艺人名称");
                    if (musicEditState.album.length() != 0 && !music.album.equals(musicEditState.album))
                        AnalyticsTracker.getInstance(context)
                                .logEvent("编辑标签修改专辑名称", "编辑标签修改专辑名称");

                    AudioFile audioFile = AudioFileIO.read(tempFile);

                    Tag tag = audioFile.getTag();
                    // A file without a tag gets a new one chosen by suffix in createTag, so
                    // setField below always has a target.
                    if (tag == null) {
                        tag = createTag(suffix);
                        audioFile.setTag(tag);
                    }

                    tag.setField(FieldKey.TITLE, musicEditState.title);
                    tag.setField(FieldKey.ARTIST, musicEditState.artist);
                    tag.setField(FieldKey.ALBUM, musicEditState.album);
                    // The commit changes only the cache copy; the content URI is written by the
                    // copy below, so a failing commit leaves the URI untouched.
                    audioFile.commit();

                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(Uri.parse(music.uri), "w")) {
                        IoUtils.copyFileToStream(tempFile, outputStream);
                    }

                    // The cache copy is deleted only on success; when an exception is caught, it
                    // stays on disk.
                    tempFile.delete();
                } catch (Exception e) {
                    LogUtils.logDebug("writeTag", e.getMessage());

                    return false;
                }
            }

            // 修改专辑背景盒专辑图片
            if ((musicEditState != null) && (musicEditState.coverUri != null) && (musicEditState.coverUri.length() != 0)
                    && !musicEditState.coverUri.equals(music.albumUri)) {
                // The cover step runs only when coverUri is non-empty and differs from
                // music.albumUri, whether the tag step ran or was skipped for an unsupported
                // suffix.
                AnalyticsTracker.getInstance(context)
                        .logEvent("编辑标签修改封面", "编辑标签修改封面");

                ContentResolver resolver = context.getContentResolver();
                InputStream inputStream = resolver.openInputStream(Uri.parse(musicEditState.coverUri));
                // The target path is the external "image" directory plus a separator plus the
                // current time in milliseconds, so each edit writes a new file.
                String cacheDir = AppContextHolder.getAppContext().getExternalFilesDir("image") + File.separator + System.currentTimeMillis();
                FileOutputStream fileOutput;
                try {
                    fileOutput = new FileOutputStream(new File(cacheDir));
                } catch (Throwable t) {
                    // If the output cannot be opened, the input is closed before the rethrow so it
                    // is not left open.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    throw t;
                }
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    int imageSize = DimensionUtils.getDimenPx(R.dimen.dp_69);
                    bitmap = BitmapUtils.scaleToSize(bitmap, imageSize);
                    // Returning here still runs the finally block, which closes both streams.
                    if (bitmap == null)
                        return false;

                    Bitmap blurBitmap = BitmapUtils.blur(bitmap, DimensionUtils.getDimenPx(R.dimen.dp_10), 15);
                    // The cover path is updated only when saving reports success; the method still
                    // returns true if the save fails.
                    if (BitmapSaver.save(blurBitmap, cacheDir)) {
                        musicEditState.setCoverPath(cacheDir);
                    }
                    // Only a non-empty old album URI is removed from the artwork cache.
                    if (!(music.albumUri == null || music.albumUri.length() == 0)) {
                        ArtworkLoader.cache.remove(music.albumUri);
                    }
                } catch (Exception e) {
                    LogUtils.logDebug(e.getMessage());
                    return false;
                } finally {
                    fileOutput.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                return true;
            }

            return true;
        } catch (Throwable throwable) {
            // Every Throwable, including checked I/O errors from opening the cover stream, reaches
            // the caller unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) throwable;
    }

    /**
     * Maps the suffix to a tag type: "ogg" gives VorbisCommentTag, "m4a" Mp4Tag, "flac" FlacTag,
     * and anything else, such as "mp3", falls back to ID3v24Tag.
     */
    public final Tag createTag(String suffix) {
        if (SupportedFileFormat.OGG.getFilesuffix().equals(suffix)) {
            return new VorbisCommentTag();
        } else if (SupportedFileFormat.M4A.getFilesuffix().equals(suffix)) {
            return new Mp4Tag();
        } else if (SupportedFileFormat.FLAC.getFilesuffix().equals(suffix)) {
            return new FlacTag();
        }

        return new ID3v24Tag();
    }
}
