/*
 * Debug logging helpers gated by one shared flag. When the flag is enabled, each log call computes
 * a caller description from the current stack with getCallerInfo and a bracketed rendering of its
 * arguments with formatArgs. Both of those are also public for direct use.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class LogUtils {

    /**
     * Defaults to false, so the log calls do no work until something sets it.
     */
    public static boolean enabled;

    // The message is built but not emitted anywhere.
    public static final void logInfo(Object... args) {
        if (enabled) {
            getCallerInfo();
            formatArgs(Arrays.copyOf(args, args.length));
        }
    }

    /**
     * Behaves exactly like logInfo; only the name differs.
     */
    public static final void logDebug(Object... args) {
        if (enabled) {
            getCallerInfo();
            formatArgs(Arrays.copyOf(args, args.length));
        }
    }

    public static final String getCallerInfo() {
        try {
            Thread thread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
            // Takes the frame at fixed depth 4 of the current stack, so which caller is described
            // depends on how many calls sit above this method. A shorter stack throws, which is
            // caught and yields an empty string.
            StackTraceElement traceElement = thread.getStackTrace()[4];

            StringBuilder builder = new StringBuilder();
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
            String name = currentThread.getName();

            Intrinsics.checkNotNullExpressionValue(traceElement, "traceElement");
            String fileName = traceElement.getFileName();
            String className = traceElement.getClassName();
            Intrinsics.checkNotNullExpressionValue(className, "traceElement.className");
            Intrinsics.checkNotNullParameter(className, "className");
            // Keeps only the simple class name, so app.util.FileUtils becomes FileUtils; a name
            // without a dot is kept whole.
            int dotIndex = className.lastIndexOf('.');
            if (-1 < dotIndex) {
                String substring = className.substring(dotIndex + 1, className.length());
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                className = substring;
            }
            String methodName = traceElement.getMethodName();
            Thread currentThread2 = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(currentThread2, "Thread.currentThread()");
            long id = currentThread2.getId();
            int lineNumber = traceElement.getLineNumber();
            // Produces text shaped like thread：main [1]  FileUtils.saveFile (FileUtils.java:N)  ,
            // with a full-width colon after thread and two trailing spaces.
            builder.append("thread：");
            builder.append(name);
            builder.append(" [");
            builder.append(id);
            builder.append("]  ");
            builder.append(className);
            builder.append(".");
            builder.append(methodName);
            builder.append(" (");
            builder.append(fileName);
            builder.append(":");
            builder.append(lineNumber);
            builder.append(")");
            builder.append("  ");
            String sb = builder.toString();
            Intrinsics.checkNotNullExpressionValue(sb, "sb.toString()");
            return sb;
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    /**
     * Wraps each argument in brackets followed by two spaces, printing null as null, so ("a", 3)
     * gives [a]  [3]  .
     */
    public static final String formatArgs(Object... args) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Object obj : args) {
            stringBuilder.append('[');

            if (obj instanceof String || obj == null) {
                stringBuilder.append(obj);
            } else {
                stringBuilder.append(obj.toString());
            }
            stringBuilder.append("]  ");
        }
        return stringBuilder.toString();
    }


}
