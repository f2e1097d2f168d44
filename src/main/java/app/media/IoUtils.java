/*
 * Closes groups of streams without throwing, and copies a file into an output stream, closing both
 * ends afterwards.
 */
package app.media;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    /**
     * Null entries are skipped and a failing close is logged, so the remaining closeables are
     * still closed.
     */
    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    DebugLog.logInfo("copyLarge");
                }
            }
        }
    }

    /**
     * Returns the number of bytes copied, or -1 if opening or reading fails. Bytes already written
     * before a failure stay in writer. The caller's writer is closed here in every case.
     */
    public static long copyFile(File file, OutputStream writer) {
        InputStream reader = null;
        try {
            reader = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            long size = 0;
            int n;
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
                size += n;
            }
            return size;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            closeAll(reader, writer);
        }

        return -1;
    }
}
