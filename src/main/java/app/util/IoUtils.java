/*
 * Stream helpers that close resources without throwing and copy a file's bytes into an output
 * stream.
 */
package app.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;

public final class IoUtils {
    /**
     * Tries every closeable even after one fails, skips nulls, and logs close errors instead of
     * rethrowing them.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (Exception e) {app.util.LogUtils.logDebug("copyLarge");}
        }
    }


    /**
     * Returns the number of bytes copied, or -1 on failure, and closes the caller's outputStream
     * on every path as well as the file stream. For example, a 2500-byte file is read as 1024,
     * 1024 and 452 bytes for a total of 2500.
     */
    public static long copyFileToStream(File file, OutputStream outputStream) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            long total = 0;
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (-1 != read) {
                    outputStream.write(buffer, 0, read);
                    total += (long) read;
                } else {
                    closeQuietly(inputStream, outputStream);
                    return total;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            closeQuietly(inputStream, outputStream);
            return -1L;
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(inputStream, outputStream);
            return -1L;
        } catch (Throwable th) {
            closeQuietly(inputStream, outputStream);
            throw th;
        }
    }

}
