/*
 * Static helpers: argument and state checks that throw when a condition fails, permission checks
 * that combine the runtime permission with its app op, integer clamping, cached coroutine
 * dispatchers for a RoomDatabase, a reader for the program clock reference in an MPEG transport
 * stream packet, and builders for typed Preferences keys. Apart from the dispatcher cache, which
 * lives in each database's backingFieldMap, the helpers share no state. checkPermission and
 * checkSelfPermission only fill in pid, uid and package, then delegate to checkPermissionForUid.
 */
package util;

import checks.Intrinsics;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import datastore.preferences.Preferences;

import parsing.ParsableByteArray;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import database.RoomDatabase;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineExecutor;
import coroutines.ExecutorDispatcher;

import compat.AppOpsManagerCompat;

public class CommonUtilsKt {
    public static void requireTrue(boolean value) {
        if (!value) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * String.valueOf turns the message into text, so a null message yields the text "null".
     */
    public static void requireTrueWithMessage(boolean value, Object message) {
        if (!value) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * The value is returned unchanged so the check can be used inline; zero passes.
     */
    public static int requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static int requireNonNegativeWithMessage(int value, String message) {
        if (value < 0) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * 检查一次权限
     */
    public static int checkPermission(Context context, String permission) {
        // The caller's package is used only when the calling pid is this process's own, which is
        // also the case outside a binder call; otherwise null makes checkPermissionForUid look the
        // package up from the uid.
        String packageName = Binder.getCallingPid() == android.os.Process.myPid() ? context.getPackageName() : null;
        return checkPermissionForUid(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), packageName);
    }

    /**
     * As with requireTrueWithMessage, a null message becomes the text "null".
     */
    public static <T> T requireNonNull(T obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    /**
     * Checks a permission for the given pid and uid, including its app op state.
     * Returns 0 if granted, -1 if denied and -2 if denied by the app op.
     */
    public static int checkPermissionForUid(Context context, String permission, int pid, int uid, String packageName) {
        // The plain permission check runs first; a denial returns -1 without consulting app ops.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // Check the App Op state for runtime permissions
        String op = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                ? AppOpsManager.permissionToOp(permission) // Returns an op String or null if not found
                : null;
        // Below API 23 op is always null, so only the plain check counts; from API 23 on, a
        // permission with no app op also passes.
        if (op == null) {
            // no permission defined, we're good to go
            return PackageManager.PERMISSION_GRANTED;
        } else {
            if (packageName == null) {
                // lookup package name from uid
                String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
                // Example: a uid with no packages gets -1, and a uid shared by several packages is
                // checked against the first one listed.
                if (packageNames == null || packageNames.length <= 0) {
                    return PackageManager.PERMISSION_DENIED;
                }
                packageName = packageNames[0];
            }

            int mode;
            // For this app's own uid and package on API 29 and above, the op is checked for the
            // calling uid and then, if allowed, for uid with the context's op package; both must
            // be MODE_ALLOWED.
            if (android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    final AppOpsManager appOpsManager = AppOpsManagerCompat.Api29.getAppOpsManager(context);
                    mode = AppOpsManagerCompat.Api29.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        mode = AppOpsManagerCompat.Api29.checkOpNoThrow(
                                appOpsManager, op, uid, AppOpsManagerCompat.Api29.getOpPackageName(context));
                    }
                } else {
                    mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
                }
            } else {
                // Callers other than this app, and this app below API 29, go through
                // noteProxyOpNoThrow instead.
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
            // Any mode other than MODE_ALLOWED gives -2, so callers can tell an app-op denial
            // apart from a plain denial (-1).
            return mode == AppOpsManager.MODE_ALLOWED
                    ? PackageManager.PERMISSION_GRANTED
                    : -2;
        }
    }

    /**
     * Checks a permission for the current process and package.
     */
    public static int checkSelfPermission(Context context, String permission) {
        // Uses this process's pid and uid and the app's own package, so no binder caller is
        // involved.
        return checkPermissionForUid(context, permission,
                android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }

    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * 判断int范围
     */
    public static int clamp(int num, int min, int max) {
        // Example: clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0; if min exceeds max, min
        // wins for low values, so clamp(5, 10, 0) gives 10.
        if (num < min) {
            return min;
        } else {
            return num > max ? max : num;
        }
    }

    public static final CoroutineDispatcher getQueryDispatcher(RoomDatabase invoke) {
        CoroutineExecutor executor;
        Intrinsics.checkParameterIsNotNull(invoke, "$this$queryDispatcher");
        // The dispatcher is created once and cached in this database's backingFieldMap under
        // "QueryDispatcher", so later calls on the same database return the same object.
        Map<String, Object> backingFieldMap = invoke.backingFieldMap;
        Intrinsics.checkExpressionValueIsNotNull(backingFieldMap, "backingFieldMap");
        Object coroutineDispatcher = backingFieldMap.get("QueryDispatcher");
        if (coroutineDispatcher == null) {
            Executor queryExecutor = invoke.queryExecutor;
            Intrinsics.checkExpressionValueIsNotNull(queryExecutor, "queryExecutor");
            if (queryExecutor instanceof CoroutineExecutor) {
                executor = (CoroutineExecutor) queryExecutor;
            }
            // The executor is wrapped in an ExecutorDispatcher whether or not it is already a
            // CoroutineExecutor.
            coroutineDispatcher = new ExecutorDispatcher(queryExecutor);
            backingFieldMap.put("QueryDispatcher", coroutineDispatcher);
        }
        return (CoroutineDispatcher) coroutineDispatcher;
    }

    /**
     * Caches like getQueryDispatcher, but under "TransactionDispatcher" and built on
     * transactionExecutor, so the two dispatchers never share a cache entry.
     */
    public static final CoroutineDispatcher getTransactionDispatcher(RoomDatabase invoke) {
        CoroutineExecutor executor;
        Intrinsics.checkParameterIsNotNull(invoke, "$this$transactionDispatcher");
        Map<String, Object> backingFieldMap = invoke.backingFieldMap;
        Intrinsics.checkExpressionValueIsNotNull(backingFieldMap, "backingFieldMap");
        Object coroutineDispatcher = backingFieldMap.get("TransactionDispatcher");
        if (coroutineDispatcher == null) {
            Executor transactionExecutor = invoke.transactionExecutor;
            Intrinsics.checkExpressionValueIsNotNull(transactionExecutor, "transactionExecutor");
            if (transactionExecutor instanceof CoroutineExecutor) {
                executor = (CoroutineExecutor) transactionExecutor;
            }
            coroutineDispatcher = new ExecutorDispatcher(transactionExecutor);
            backingFieldMap.put("TransactionDispatcher", coroutineDispatcher);
        }
        return (CoroutineDispatcher) coroutineDispatcher;
    }

    /**
     * 解析时间戳
     */
    public static long parseTimestamp(ParsableByteArray data, int limit, int pid) {
        // limit is used as the packet's start offset; every rejection below returns
        // -9223372036854775807L, which is Long.MIN_VALUE + 1.
        data.setPosition(limit);
        // 至少需要 4 字节的 TS 头部和 1 字节的 adaptation field 长度，否则返回无效时间戳
        if (data.bytesLeft() < 5) {
            return -9223372036854775807L;
        } else {
            int header = data.readInt();
            // 返回具有传输错误的数据包的无效时间戳
            if ((8388608 & header) != 0) {
                return -9223372036854775807L;
            }
            // 8388608 is 0x800000 and 2096896 is 0x1FFF00, so the shift by 8 yields a 13-bit PID.
            // Example: header 0x47010030 gives PID 256, has no error bit, and passes the 32 (0x20)
            // check.
            int pid2 = (2096896 & header) >> 8;
            // 忽略不属于此PID的数据包
            if (pid2 != pid) {
                return -9223372036854775807L;
            }
            boolean adaptationFieldExists = (header & 32) != 0;
            // 忽略没有 adaptation field 的数据包
            if (!adaptationFieldExists) {
                return -9223372036854775807L;
            }
            // adaptation_field 长度，1 byte adaptation field flags
            if (data.readUnsignedByte() >= 7 && data.bytesLeft() >= 7) {
                // Bit 0x10 of the flags byte marks a PCR; without it the packet is rejected.
                if ((data.readUnsignedByte() & 16) == 16) {
                    byte[] pcrBytes = new byte[6];
                    data.readBytes(pcrBytes, 0, pcrBytes.length);
                    // The 33-bit base is rebuilt from bytes 0 to 3 and the top bit of byte 4, and
                    // the rest is ignored. Example: bytes 00 00 00 01 80 give (1 << 1) | (0x80 >>
                    // 7) = 3.
                    return (pcrBytes[0] & 0xffL) << 25
                            | (pcrBytes[1] & 0xffL) << 17
                            | (pcrBytes[2] & 0xffL) << 9
                            | (pcrBytes[3] & 0xffL) << 1
                            | (pcrBytes[4] & 0xffL) >> 7;
                }
                return -9223372036854775807L;
            } else {
                return -9223372036854775807L;
            }
        }
    }

    /**
     * Each builder only checks that name is non-null; the value type comes solely from the generic
     * parameter, so keys of different types can be built from the same name.
     */
    public static final Preferences.Key<Boolean> booleanKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key<>(name);
    }

    public static final Preferences.Key<Double> doubleKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key<>(name);
    }

    public static final Preferences.Key<Float> floatKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key<>(name);
    }

    public static final Preferences.Key<Integer> integerKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key<>(name);
    }

    public static final Preferences.Key<Long> longKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key<>(name);
    }

    public static final Preferences.Key<String> stringKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key<>(name);
    }
}
