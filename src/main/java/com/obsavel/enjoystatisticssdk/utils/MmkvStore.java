/*
 * Keeps SDK state in one MMKV store named after the app id. init must run first: it loads MMKV's
 * native library under the app's files directory, opens the store, and imports once the
 * SharedPreferences file with the same ID, clearing that file afterwards. Every accessor checks kv
 * for null, so without a successful init, writes are dropped and reads return false, 0, "" or an
 * empty list. Stored values include per-version device ids, registration and uuid-created flags,
 * queued event data as JSON, app duration and install referrer data.
 */
package com.obsavel.enjoystatisticssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import nativeloader.NativeLibraryLoader;

import java.util.ArrayList;
import java.util.List;

public final class MmkvStore {

    private static MMKV kv;
    private static String storeName = "";
    private static int processMode = 1;

    public static void init(Context context, int appId) {
        // Including appId in the name gives each app id its own store and its own
        // SharedPreferences import source.
        storeName = "enjoy_statistics" + appId;
        try {
            String dir_path = context.getFilesDir().getAbsolutePath() + "/mmkv";
            // MMKV loads its native library through NativeLibraryLoader using this context,
            // instead of loading it by itself.
            MMKV.initialize(dir_path, new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String s) {
                    Logger.logError("重新加载库：" + s);
                    new NativeLibraryLoader().loadLibrary(context, s, null, null);
                }
            }, MMKVLogLevel.LevelDebug);
        } catch (Exception exception) {
            Logger.logError("mmkv相关库加载失败：" + storeName);
            // On failure the store is not opened here, so kv keeps its previous value, which is
            // null unless an earlier init succeeded.
            return;
        }
        kv = MMKV.mmkvWithID(storeName, processMode);

        if (Logger.isDebugEnabled()) {
            Logger.logError("mmkv初始化完成：" + MMKV.rootDir);
        }

        if (null != kv) {
            //导入老数据 start
            String mmapID = kv.mmapID();
            // The import marker lives inside the MMKV store itself, so the SharedPreferences
            // import runs at most once per store ID.
            String sharedPreferencesKey = "imported_data_" + mmapID;
            boolean isImport = kv.decodeBool(sharedPreferencesKey, false);
            if (isImport) {
                //已经导入过就不再导入
                Logger.logError("sp中的数据已经导入过了");
                return;
            }
            SharedPreferences sp = context.getSharedPreferences(mmapID, Context.MODE_PRIVATE);
            if (null != sp) {
                // The marker is written only after the preferences are imported and cleared. A run
                // that stops partway imports again next time, from either the same data or an
                // already emptied file.
                kv.importFromSharedPreferences(sp);
                if (Logger.isDebugEnabled()) {
                    Logger.logError("导入后的键值对条数：" + kv.count() + "  占用空间大小：" + kv.totalSize());
                }
                Logger.logError("清理sp中的数据");
                sp.edit().clear().commit();
                kv.encode(sharedPreferencesKey, true);
            }
        }
        //导入老数据 end
    }

    public static void setDeviceAndroidId(String android_uuid) {
        if (null == kv) {
            return;
        }
        kv.encode("device_android_id", android_uuid);
    }

    public static void markDeviceRegistered() {
        if (null == kv) {
            return;
        }
        kv.encode("device_register_success", true);
    }

    public static boolean isDeviceRegistered() {
        if (null == kv) {
            return false;
        }
        return kv.decodeBool("device_register_success", false);
    }

    public static void markUuidCreated() {
        if (null == kv) {
            return;
        }
        kv.encode("is_create_uuid", true);
    }

    public static boolean isUuidCreated() {
        if (null == kv) {
            return false;
        }
        return kv.decodeBool("is_create_uuid", false);
    }

    public static void clearEventDatas() {
        if (null == kv) {
            return;
        }
        // The queue is cleared by storing an empty string. getEventDatas turns that into an empty
        // list.
        kv.encode("event_datas", "");
    }

    public static List<EnjoyStaInternal.EventData> getEventDatas() {
        if (null == kv) {
            return new ArrayList<>();
        }
        String eventDatasJson = kv.decodeString("event_datas", "");
        // If the stored JSON is malformed, this returns only the events parsed before the error,
        // or an empty list.
        List<EnjoyStaInternal.EventData> eventDatas = JsonUtils.fromJsonList(eventDatasJson, EnjoyStaInternal.EventData.class);
        return eventDatas;
    }

    public static void setEventDatas(List<EnjoyStaInternal.EventData> eventDatas) {
        if (null == kv) {
            return;
        }
        // The whole list is serialised and replaces the previous queue. Events are not appended.
        String eventDatasJson = JsonUtils.toJson(eventDatas);
        kv.encode("event_datas", eventDatasJson);
    }

    public static long getAppDuration() {
        if (null == kv) {
            return 0L;
        }
        long duration = kv.decodeLong("app_duration", 0);
        return duration;
    }

    public static void setAppDuration(long duration) {
        if (null == kv) {
            return;
        }
        kv.encode("app_duration", duration);
    }

    public static boolean isGpInstallReferrerSaved() {
        if (null == kv) {
            return false;
        }
        return kv.decodeBool("gp_install_referrer", false);
    }

    public static void markGpInstallReferrerSaved() {
        if (null == kv) {
            return;
        }
        kv.encode("gp_install_referrer", true);
    }

    public static String getInstallReferrer() {
        if (null == kv) {
            return "";
        }
        // The key "get_install_referrer" is the one setInstallReferrer writes. It holds the
        // ReferrerInfoBean string form saved by InstallReferrerFetcher.
        return kv.decodeString("get_install_referrer", "");
    }
    public static String getDeviceAndroidId() {
        if (null == kv) {
            return "";
        }
        return kv.decodeString("device_android_id", "");
    }

    //判断谷歌历史安装渠道是否上传到服务器过
    public static boolean isGpHistoryUploaded(String versionCode) {
        if (null == kv) {
            return false;
        }
        // Each version has its own flag. For example, versionCode "12" reads
        // "gp_history_upload_12".
        return kv.decodeBool("gp_history_upload_" + versionCode, false);
    }

    //标记谷歌历史安装渠道已经上传到服务器过
    public static void markGpHistoryUploaded(String versionCode) {
        if (null == kv) {
            return;
        }
        kv.encode("gp_history_upload_" + versionCode, true);
    }

    public static void setInstallReferrer(String installReferrer) {
        if (null == kv) {
            return;
        }
        kv.encode("get_install_referrer", installReferrer);
    }
    public static void setDeviceUuidFor(String versionCode, String dataId) {
        if (null == kv) {
            return;
        }
        // This key format matches what getDeviceUuidFor reads. DeviceFiles.persistDataId passes
        // the server version here.
        kv.encode("device_uuid_" + versionCode, dataId);
    }

    public static String getDeviceUuidFor(String versionCode){
        if (null == kv) {
            return "";
        }
        String dataId=kv.decodeString("device_uuid_" + versionCode, "");
        return dataId;
    }

    public static  String getDeviceUuid() {
        if (null == kv) {
            return "";
        }
        // This reads the unsuffixed key "device_uuid", which is separate from the
        // "device_uuid_<version>" keys that setDeviceUuidFor writes.
        String dataId=kv.decodeString("device_uuid", "");
        return dataId;
    }
}
