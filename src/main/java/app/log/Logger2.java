/*
 * Builds log text: a header that describes one stack frame of the current thread, and a bracketed
 * list of arguments. Both are produced only for categories with a positive mask.
 */
package app.log;



import java.util.Arrays;

public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();

    // Describes the calling frame: thread, class, method, file and line.
    public final String traceHeader() {
        try {
            Thread currentThread = Thread.currentThread();
            // Reads the frame at a fixed depth of 4, so the frame it names depends on how many
            // calls lie between here and the code being logged.
            StackTraceElement stackTraceElement = currentThread.getStackTrace()[4];
            StringBuilder sb = new StringBuilder();
            Thread currentThread2 = Thread.currentThread();
            String name = currentThread2.getName();
            String fileName = stackTraceElement.getFileName();
            String className = stackTraceElement.getClassName();
            // Keeps the simple name, so app.log.Logger2 becomes Logger2; a name with no dot is
            // kept whole.
            int lastDot = className.lastIndexOf('.');
            if (-1 < lastDot) {
                int i = lastDot + 1;
                className = className.substring(i, className.length());
            }
            String methodName = stackTraceElement.getMethodName();
            Thread currentThread3 = Thread.currentThread();
            long id = currentThread3.getId();
            int lineNumber = stackTraceElement.getLineNumber();
            sb.append("thread：" + name).append(" [" + id + ']').append("  " + className + '.' + methodName).append(" (" + fileName + ':' + lineNumber + ')').append("  ");
            return sb.toString();
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    public final String formatArgs(Object... objArr) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : objArr) {
            sb.append('[');
            // A null argument appends the text null. Arguments ("a", null, 3) give "[a]  [null]
            // [3]  ", and no arguments give an empty string.
            if ((obj instanceof String) || obj == null) {
                sb.append(obj);
            } else {
                sb.append(obj.toString());
            }
            sb.append("]  ");
        }
        return sb.toString();
    }

    public final void logCategory(LogCategory logCategory, Object... objArr) {
        // OR with 0 leaves the mask unchanged, so only LC_NONE fails this test.
        if ((logCategory.mask | 0) > 0) {
            traceHeader();
            formatArgs(Arrays.copyOf(objArr, objArr.length));
        }
    }

    public final void logMessage(LogCategory logCategory, Object... objArr) {
        if ((logCategory.mask | 0) > 0) {
            traceHeader();
            formatArgs(Arrays.copyOf(objArr, objArr.length));
        }
    }
}
