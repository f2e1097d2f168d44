/*
 * Provides opt-in debug logging helpers: a static enabled flag gates logDebug and logInfo, which
 * build a caller description from the current stack trace through getCallerInfo and a bracketed
 * argument list through formatArgs.
 */
package app.media;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class DebugLog {
    /**
     * Static and unsynchronized, false by default, so both log methods do nothing until some code
     * sets it to true.
     */
    public static boolean enabled;

    /**
     * Wraps each argument in brackets followed by two spaces; for example ("a", 3, null) gives
     * "[a]  [3]  [null]  ", and no arguments give an empty string.
     */
    public static final String formatArgs(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            sb.append('[');
            if ((obj instanceof String) || obj == null) {
                sb.append(obj);
            } else {
                sb.append(obj.toString());
            }
            sb.append("]  ");
        }
        return sb.toString();
    }

    /**
     * Only when enabled is true does it compute the caller info and format a copy of the
     * arguments; otherwise it returns at once.
     */
    public static final void logDebug(Object... objects) {
        if (enabled) {
            getCallerInfo();
            formatArgs(Arrays.copyOf(objects, objects.length));
        }
    }

    public static final void logInfo(Object... objects) {
        if (enabled) {
            getCallerInfo();
            formatArgs(Arrays.copyOf(objects, objects.length));
        }
    }

    /**
     * Describes the frame at stack index 4 as thread name, thread id, simple class name, method,
     * file and line; any exception, such as a stack shorter than five frames, yields an empty
     * string.
     */
    public static final String getCallerInfo() {
        try {
            // Index 4 is the caller of the logging method.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
            StringBuilder sb = new StringBuilder();
            String name = Thread.currentThread().getName();
            String fileName = stackTraceElement.getFileName();
            String className = stackTraceElement.getClassName();
            Intrinsics.checkNotNullExpressionValue(className, "traceElement.className");
            Intrinsics.checkNotNullParameter(className, "className");
            // Keeps only the text after the last dot, so app.media.Foo becomes Foo, while a name
            // with no dot is kept whole.
            int dotIndex = className.lastIndexOf('.');
            if (-1 < dotIndex) {
                dotIndex++;
                className = className.substring(dotIndex, className.length());
                Intrinsics.checkNotNullExpressionValue(className, "this as java.lang.String…ing(startIndex, endIndex)");
            }
            String methodName = stackTraceElement.getMethodName();
            long threadId = Thread.currentThread().getId();
            int lineNumber = stackTraceElement.getLineNumber();
            sb.append("thread\uff1a");
            sb.append(name);
            sb.append(" [");
            sb.append(threadId);
            sb.append("]  ");
            sb.append(className);
            sb.append(".");
            sb.append(methodName);
            sb.append(" (");
            sb.append(fileName);
            sb.append(":");
            sb.append(lineNumber);
            sb.append(")  ");
            String result = sb.toString();
            Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
            return result;
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }
}
