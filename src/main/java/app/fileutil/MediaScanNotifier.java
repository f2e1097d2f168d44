/*
 * Asks the media scanner to scan one file. The constructor connects, onMediaScannerConnected
 * requests a scan of the file's absolute path with no MIME type, and onScanCompleted disconnects.
 */
package app.fileutil;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection connection;
    public File file;

    /**
     * The file is stored before connect so it is in place when the connected callback reads it.
     */
    public MediaScanNotifier(Context context, File file) {
        this.file = file;
        MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(context, this);
        this.connection = mediaScannerConnection;
        mediaScannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        this.connection.scanFile(this.file.getAbsolutePath(), (String) null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.connection.disconnect();
    }
}
