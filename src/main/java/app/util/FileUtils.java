/*
 * Static helpers that write a stream or byte array to a path, make directories, and collect file
 * paths by name. The write methods create missing parent directories first and report ordinary
 * exceptions as a false result. They close their streams through IoUtils.closeQuietly.
 */
package app.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class FileUtils {


    /**
     * Copies in 1024-byte chunks. Once copying starts, inputStream is closed on every outcome, so
     * the caller gives up ownership of it. The early false returns for a null argument, a
     * directory path, or an existing file without overwrite leave it open.
     */
    public static boolean writeStreamToFile(InputStream inputStream, String path, boolean overwrite) {
        if (inputStream == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            return false;
        }
        if (file.exists()) {
            if (!overwrite) {
                return false;
            }
            // An existing file is deleted before it is rewritten. Parent directories are created
            // only when the file did not already exist.
            file.delete();
        } else if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            IoUtils.closeQuietly(outputStream, inputStream);
            return true;
        } catch (Exception e) {
            app.util.LogUtils.logDebug(e, "copyFile");
            IoUtils.closeQuietly(outputStream, inputStream);
            return false;
        } catch (Throwable th) {
            IoUtils.closeQuietly(outputStream, inputStream);
            throw th;
        }
    }


    /**
     * Returns true when the directory already exists or mkdirs creates it. Returns false for a
     * null path or a failed creation.
     */
    public static boolean createFolder(String path) {
        boolean created = false;
        File file = toFile(path);
        if (file != null) {
            try {
                if (!file.exists()) {
                    created = file.mkdirs();
                } else {
                    created = true;
                }
            } catch (Exception e) {
                app.util.LogUtils.logDebug(e, "createFolder");
            }
        }
        return created;
    }


    public static File toFile(String path) {
        if (path != null) {
            return new File(path);
        }
        return null;
    }


    public static boolean saveFile(String basePath, byte[] data) {
        File file = toFile(basePath);
        if (file == null) return false;
        OutputStream outBuffStream = null;
        OutputStream outFileStream = null;
        try {
            try {
                String filePath = file.getPath();
                // Trims the path back to just after its last separator, so /sdcard/a/b.bin becomes
                // /sdcard/a/ with the trailing separator kept.
                if (!((filePath == null || filePath.length() == 0) ? true : false)) {
                    int loca = filePath.lastIndexOf(File.separator);
                    if (loca == -1) {
                        filePath = "";
                    } else {
                        filePath = filePath.substring(0, loca + 1);
                    }
                }
                // The result of createFolder is ignored; if the folder is still missing, the
                // FileOutputStream constructor throws and the method returns false.
                createFolder(filePath);

                outFileStream = new FileOutputStream(file);
                outBuffStream = new BufferedOutputStream(outFileStream);

                outBuffStream.write(data);
                IoUtils.closeQuietly(outBuffStream, outFileStream);
                return true;
            } catch (Exception e) {
                app.util.LogUtils.logDebug(e, "saveFile");
                IoUtils.closeQuietly(outBuffStream, outFileStream);
                return false;
            }
        } catch (Throwable th) {
            IoUtils.closeQuietly(outBuffStream, outFileStream);
            throw th;
        }
    }


    /**
     * Walks the tree depth-first and appends each matching path to resultFindFilesList, without
     * clearing it or dropping duplicates. A file matches when its lowercased name contains
     * allThree_split_parameters (case ignored) and ends with kk, which is compared exactly as
     * given. A start that is not a readable directory adds nothing.
     */
    public static void searchFiles(File fileOrDirStart, String allThree_split_parameters, String kk, ArrayList<String> resultFindFilesList) {
        File[] listFiles = fileOrDirStart.listFiles();
        if (listFiles == null) {
            return;
        }
        for (int i = 0; i < listFiles.length; i++) {
            if (listFiles[i].isDirectory()) {
                searchFiles(listFiles[i], allThree_split_parameters, kk, resultFindFilesList);
            } else {
                String lowerCase = listFiles[i].getName().toLowerCase();
                if (lowerCase.contains(allThree_split_parameters.toLowerCase()) && lowerCase.endsWith(kk)) {
                    resultFindFilesList.add(listFiles[i].getPath());
                }
            }
        }
    }
}
