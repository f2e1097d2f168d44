/*
 * Static helpers for paths given as strings: creating folders, deleting plain files, splitting a
 * name at its last dot, saving a byte array, collecting files recursively by name fragment and
 * extension, and copying an input stream to a file. newFile turns a null path into a null File,
 * and the boolean path methods then report false rather than throwing. I/O failures are logged and
 * reported through a false result. The writing methods release their streams through
 * IoUtils.closeAll.
 */
package app.media;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class FileUtils {

    /**
     * Returns true when the path already exists, even if it names a regular file rather than a
     * folder. Otherwise it reports whether mkdirs created the folder along with any missing
     * parents.
     */
    public static boolean createFolder(String folder) {
        File file = newFile(folder);
        boolean success = false;
        if (file != null) {
            try {
                if (!file.exists()) {
                    success = file.mkdirs();
                } else {
                    success = true;
                }
            } catch (Exception e) {
                DebugLog.logInfo(e, "createFolder");
            }
        }
        return success;
    }


    /**
     * Directories are refused, so only a regular file is deleted. A missing file gives false.
     */
    public static boolean deleteFile(String path) {
        File file = newFile(path);
        return file != null && file.exists() && !file.isDirectory()
                ? file.delete()
                : false;
    }

    public static File newFile(String path) {
        return path != null
                ? new File(path)
                : null;
    }

    /**
     * Splits at the last dot into name and extension: "song.mp3" gives ["song", "mp3"], "a.b.c"
     * gives ["a.b", "c"], "track." gives ["track", ""], ".nomedia" gives ["", "nomedia"], and a
     * name without a dot gives [name, ""]. A null or empty input leaves both slots null.
     */
    public static String[] splitFileName(String fileName) {
        String[] strings = new String[2];
        if (!TextUtils.isEmpty(fileName)) {
            int i = fileName.lastIndexOf(".");
            if (i == -1) {
                strings[0] = fileName;
                strings[1] = "";
            } else {
                strings[0] = fileName.substring(0, i);
                int index = i + 1;
                strings[1] = index < fileName.length()
                        ? fileName.substring(index)
                        : "";
            }
        }
        return strings;
    }

    public static boolean fileExists(String path) {
        File file = newFile(path);
        return file != null && file.exists();
    }

    public static boolean saveBytes(String fileName, byte[] bytes) {
        File file = newFile(fileName);
        boolean successful = false;
        if (file != null) {
            BufferedOutputStream stream = null;
            FileOutputStream f = null;
            try {
                // The parent is cut after the last separator and keeps that separator:
                // "/sdcard/app/out.bin" gives "/sdcard/app/", and a bare "out.bin" gives "".
                String parent = file.getPath();
                if (parent == null || parent.length() == 0) {
                    parent = "";
                } else {
                    int i = parent.lastIndexOf(File.separator);
                    if (i == -1) {
                        parent = "";
                    } else {
                        parent = parent.substring(0, i + 1);
                    }
                }
                // The folder result is ignored. If the folder is still missing, opening the stream
                // throws and the method returns false.
                createFolder(parent);

                // An existing file is truncated and overwritten.
                f = new FileOutputStream(file);
                stream = new BufferedOutputStream(f);
                stream.write(bytes);
                successful = true;
            } catch (Exception e) {
                DebugLog.logInfo(e, "saveFile");
            } finally {
                // Closing the buffered stream first flushes its pending bytes into the file stream
                // before both are released.
                IoUtils.closeAll(stream, f);
            }
        }
        return successful;
    }

    /**
     * Walks dir depth-first, descending into every subfolder. It appends the path of each file
     * whose lowercased name contains item, compared case-insensitively, and ends with ext. Because
     * ext is matched against the lowercased name, only a lower-case ext can match: ".mp3" finds
     * "Song.MP3", but ".MP3" finds nothing. Paths go into the caller's list in listFiles order,
     * unsorted.
     */
    public static void findFiles(File dir, String item, String ext, ArrayList<String> media) {
        File[] File = dir.listFiles();
        // listFiles returns null for a non-folder or an unreadable folder, which is treated as
        // having no entries.
        if (File != null) {
            for (int i = 0; i < File.length; i++) {
                File f = File[i];
                if (f.isDirectory()) {
                    findFiles(f, item, ext, media);
                } else {
                    String filename = f.getName();
                    filename = filename.toLowerCase();
                    if (!filename.contains(item.toLowerCase())) {
                        continue;
                    }
                    if (filename.endsWith(ext)) {
                        String pathfile = f.getPath();
                        media.add(pathfile);
                    }
                }
            }
        }
    }

    /**
     * Copies stream into path in 1 KB chunks. Returns false for a null argument, a path that is a
     * folder, an existing file when force is false, or a parent folder that cannot be created.
     * With force, an existing file is deleted first.
     */
    public static boolean writeStreamToFile(InputStream stream, String path, boolean force) {
        boolean success = false;
        if (stream == null || path == null) {
            return false;
        }

        OutputStream output = null;

        File file = new File(path);
        if (file.isDirectory()) {
            return false;
        } else if (file.exists()) {
            if (force) {
                // The delete result is not checked. If the file survives, FileOutputStream still
                // truncates it when opened.
                file.delete();
            } else {
                return false;
            }
        } else {
            // A null parent means a bare relative name, which needs no folder.
            boolean creationSucceful = file.getParentFile() == null || file.getParentFile().exists() ||
                    file.getParentFile().mkdirs();
            if (!creationSucceful) {
                return false;
            }
        }

        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            DebugLog.logInfo(e, "copyFile");
            return success;
        } finally {
            // Both streams are closed once the copy is attempted, so the caller's input stream is
            // consumed and closed here. The early false returns above leave it open.
            IoUtils.closeAll(output, stream);
        }
    }
}
