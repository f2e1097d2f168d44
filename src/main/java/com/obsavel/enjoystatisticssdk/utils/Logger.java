/*
 * Gates logging on a static debug flag set through setDebugEnabled. With the flag on, each public
 * log method computes the caller's thread, class, method, file and line through callerLocation and
 * discards that string. The message argument is not written anywhere. With the flag off the log
 * calls do nothing.
 */
package com.obsavel.enjoystatisticssdk.utils;

public final class Logger {
    private static boolean debugEnabled;
    private static boolean stackTraceEnabled = true;

    private static String tag = "EnjoyStatistics";

    public static void setDebugEnabled(boolean mode) {
        debugEnabled = mode;
    }

    public static void logError(String message) {
        if (debugEnabled) {
            // 只计算调用位置, 不输出
            callerLocation();
        }
    }

    public static void logWarning(String message) {
        if (debugEnabled) {
            callerLocation();
        }
    }

    private static String simpleClassName(String className) {
        // 46 is the character code of '.', so "com.example.Foo" becomes "Foo". A name without a
        // dot is returned unchanged.
        int lastDot = className.lastIndexOf(46);
        return lastDot >= 0 ? className.substring(lastDot + 1, className.length()) : className;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void log(String message) {
        if (debugEnabled) {
            callerLocation();
        }
    }

    private static String callerLocation() {
        // stackTraceEnabled starts as true, and nothing in this class changes it.
        if (!stackTraceEnabled) {
            return "";
        } else {
            // Index 4 skips the stack-walking frames, callerLocation itself and the public log
            // method that called it, so it points at the code that called log, logError or
            // logWarning. Calling callerLocation from any other depth would pick the wrong frame.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
            StringBuilder output = new StringBuilder();
            String threadName = Thread.currentThread().getName();
            String filename = stackTraceElement.getFileName();
            String classname = simpleClassName(stackTraceElement.getClassName());
            String methodName = stackTraceElement.getMethodName();
            long threadId = Thread.currentThread().getId();
            int line = stackTraceElement.getLineNumber();
            output.append("thread：").append(threadName)
                    .append(" [").append(threadId).append("]  ")
                    .append(classname).append(".").append(methodName)
                    .append(" (").append(filename)
                    .append(":").append(line)
                    .append(")  ");

            return output.toString();
        }
    }
}
