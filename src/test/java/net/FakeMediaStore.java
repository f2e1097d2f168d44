package net;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store: keeps the inserted rows and writes each row's bytes to a file of its own;
 * a query finds a row by its uri or by its file (_data).
 */
public class FakeMediaStore extends ContentProvider {
    /** The duration column reads a row's file as 16-bit mono WAV (44-byte header) at this rate. */
    public static final int RATE = 8000;

    public static final List<ContentValues> rows = new ArrayList<>();

    public static final List<File> files = new ArrayList<>();

    /** A short silent MPEG-1 Layer III file on the device: 40 frames of 128 kbit/s at 44.1 kHz. */
    public static File silentMp3(File dir, String name) throws java.io.IOException {
        File file = new File(dir, name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            for (int i = 0; i < 40; i++) {
                out.write(frame);
            }
        }
        return file;
    }

    /** Registers an empty media store as the device's (MediaStore.AUTHORITY). */
    public static void install() {
        rows.clear();
        files.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override public boolean onCreate() { return true; }

    /** A row's uri gives its file (_data); the collection gives the rows whose file is the one asked for. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            boolean row = uri.getLastPathSegment().equals(String.valueOf(i + 1));
            if (!row && !(args != null && Arrays.asList(args).contains(file.getPath()))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    case "_id": values[c] = i + 1; break;
                    case "_data": values[c] = file.getPath(); break;
                    case "_size": values[c] = file.length(); break;
                    case "duration": values[c] = (file.length() - 44) * 1000 / (RATE * 2); break;
                    case "mime_type": values[c] = rows.get(i).getAsString("mime_type"); break;
                    case "_display_name": case "title": values[c] = rows.get(i).getAsString("_display_name"); break;
                    case "album_id": case "date_modified": values[c] = 0; break;
                    default: values[c] = "";
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            files.add(Files.createTempFile("media", ".audio").toFile());
            rows.add(values);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return Uri.withAppendedPath(uri, String.valueOf(files.size()));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
    }
}
