/*
 * Creates, stores and reads back the device identifier used by the statistics SDK.
 * generateDateUuid builds an id from today's date through ActionHandler.createId. It then calls
 * persistDataId, which saves the id in MmkvStore under a key tied to the server version and writes
 * it to a text file under the external directory. Only after that does it publish the id to
 * CommonData and set the uuid-created flag. createUuid is a separate path that derives a stable
 * UUID from the Android ID or falls back to a random one. readTextFile reads such a file back as
 * UTF-8.
 */
package com.obsavel.enjoystatisticssdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.network.CommonData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class DeviceFiles {

    /**
     * 设置设备唯一id 到SD卡
     */
    public static String persistDataId(Context context, String deviceId) {
        // A null or empty id stores nothing, writes no file and returns "".
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        EnjoyStaInternal enjoyStaInternal = EnjoyStaInternal.getInstance();
        // The server version becomes part of both the MMKV key ("device_uuid_<version>") and the
        // file name ("<version>_data_id.txt"), so each server version keeps its own id.
        String versionCode = String.valueOf(enjoyStaInternal.getServerVersion());
        MmkvStore.setDeviceUuidFor(versionCode, deviceId);

        String packagePath = CommonData.getInstance().getPackageName();
        String dir = ".videoshowsta/" + packagePath;
        String fileName = versionCode + "_data_id.txt";
        // The boolean from writeTextFile is ignored. The id is returned and stays in MMKV even
        // when permission is missing or the file write fails.
        writeTextFile(context, deviceId, dir, fileName);

        return deviceId;
    }

    public static String getExternalDirPath(Context context) {
        // From API 29 the app-specific external files directory is preferred. If it is unavailable
        // (null), the code falls back to the shared external storage root, which is also the only
        // choice on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = context.getExternalFilesDir(null);
            if (null != file) {
                return file.getAbsolutePath();
            }
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 生成设备唯一id
     */
    public static String generateDateUuid(Context context) {
        // The date uses the pattern yyyy-MM-dd in the device's default locale and time zone, so
        // every call on the same local day passes the same string to ActionHandler.createId.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = s.format(new Date(System.currentTimeMillis()));
        String dataId = ActionHandler.createId(dateString);
        // The id is persisted before it is set on CommonData and before the created flag is
        // marked, so the flag is only set once storage has been attempted.
        DeviceFiles.persistDataId(context, dataId);
        CommonData.getInstance().setDeviceUuid(dataId);
        MmkvStore.markUuidCreated();
        return dataId;
    }

    public static String createUuid(Context context) {
        String dataId = "";
        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty Android ID and this one specific value are both rejected. Either case falls
            // through to the random UUID below.
            if (!TextUtils.isEmpty(android_id) && !"9774d56d682e549c".equals(android_id)) {
                // nameUUIDFromBytes builds a name-based (MD5, version 3) UUID, so the same Android
                // ID always gives the same UUID. getBytes uses the platform default charset.
                dataId = UUID.nameUUIDFromBytes(android_id.getBytes()).toString();
                Logger.log("createUuid-uuid:" + dataId);
            }
        } catch (Exception exp) {
            Logger.logWarning(exp.getMessage());
        }
        if (TextUtils.isEmpty(dataId)) {
            // This branch is reached when no usable Android ID was found or reading it threw. A
            // random UUID differs on every call.
            dataId = UUID.randomUUID().toString();
        }
        // Whichever UUID was chosen overwrites "device_android_id" in MMKV.
        MmkvStore.setDeviceAndroidId(dataId);
        return dataId;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (null == context) {
            return false;
        }
        // From API 29 this returns true without checking the permission at all. A null context is
        // still rejected first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return context.checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean writeTextFile(Context context, String content, String dir, String fileName) {
        if (!hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }

        String outputPath = getExternalDirPath(context) + File.separator + dir;
        File fileDir = new File(outputPath);
        if (!fileDir.exists()) {
            // The result of mkdirs is not checked. If the directory cannot be created,
            // createNewFile throws IOException, which is only printed, and the exists check below
            // then skips the write and returns false.
            fileDir.mkdirs();
        }
        File outputFile = new File(fileDir.getAbsolutePath() + File.separator + fileName);

        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 将uuid写入文件.
        if (outputFile.exists()) {
            try {
                OutputStreamWriter writer;
                // FileOutputStream opens without append, so the new content replaces whatever the
                // file held before.
                writer = new OutputStreamWriter(new FileOutputStream(outputFile), "utf-8");
                try {
                    writer.write(content);
                    writer.flush();
                } finally {
                    writer.close();
                }
                return true;
            } catch (UnsupportedEncodingException unsupportedException) {
                unsupportedException.printStackTrace();
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String readTextFile(String filePath, String fileName) {
        try {
            File inputFile = new File(filePath + File.separator + fileName);
            if (Logger.isDebugEnabled()) {
                Logger.logError("file path:" + inputFile.getPath());
            }
            if (!inputFile.exists()) {
                return "";
            }
            FileInputStream fis = new FileInputStream(inputFile);
            byte[] buffer;
            try {
                // The buffer is sized from available() and filled by a single read, then decoded
                // as UTF-8. A missing file, and any exception, returns "".
                buffer = new byte[fis.available()];
                fis.read(buffer);
            } finally {
                fis.close();
            }
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
