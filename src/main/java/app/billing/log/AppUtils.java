/*
 * Static helpers for the app: a global Context that must be assigned before getAppContext reads
 * it, an argument check, a media-store URI test, string interleaving, integer parsing with a
 * fallback, power-of-two rounding, primitive-to-wrapper class mapping and a size check. Apart from
 * appContext, the methods keep no state and do not call one another, except that
 * parseIntOrDefaultMasked delegates to parseIntOrDefault.
 */
package app.billing.log;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public class AppUtils {
    /**
     * Must be assigned before getAppContext is called; while it is null, getAppContext throws.
     */
    public static Context appContext;

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public static final Context getAppContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        // Throws UninitializedPropertyAccessException naming appContext; the throw null after it
        // is never reached and only ends the method without a return value.
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        throw null;
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // True only for content URIs whose authority is media; a null uri gives false instead of
        // throwing.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    // Alternates the characters of both strings; the first may be at most one character longer.
    public static String interleave(String str, String str2) {
        // Only a length difference of 0 or 1 is accepted: "abc" with "xy" gives "axbyc", while
        // "ab" with "xyz" throws.
        int length = str.length() - str2.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }

    public static final int parseIntOrDefault(String str, int i) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            // Any parse failure, for example "12a" or a value beyond the int range, is printed and
            // the default i is returned.
            e.printStackTrace();
            return i;
        }
    }

    // Bit 1 of the mask replaces the given default with -1.
    public static int parseIntOrDefaultMasked(String str, int i, int i2) {
        if ((i2 & 1) != 0) {
            i = -1;
        }
        return parseIntOrDefault(str, i);
    }

    public static int nextPowerOfTwo(int i) {
        // Rounds up to a power of two: i=5 gives 1 << (32 - numberOfLeadingZeros(4)) = 1 << 3 = 8,
        // i=8 also gives 8, and i=1 gives 1 << 0 = 1.
        return 1 << (32 - Integer.numberOfLeadingZeros(i - 1));
    }

    /**
     * Maps each primitive class, void included, to its wrapper class; any other class comes back
     * unchanged.
     */
    public static <T> Class<T> wrapPrimitiveClass(Class<T> cls) {
        if (cls == Integer.TYPE) {
            return (Class<T>) Integer.class;
        }
        if (cls == Float.TYPE) {
            return (Class<T>) Float.class;
        }
        if (cls == Byte.TYPE) {
            return (Class<T>) Byte.class;
        }
        if (cls == Double.TYPE) {
            return (Class<T>) Double.class;
        }
        if (cls == Long.TYPE) {
            return (Class<T>) Long.class;
        }
        if (cls == Character.TYPE) {
            return (Class<T>) Character.class;
        }
        if (cls == Boolean.TYPE) {
            return (Class<T>) Boolean.class;
        }
        if (cls == Short.TYPE) {
            return (Class<T>) Short.class;
        }
        return cls == Void.TYPE ? (Class<T>) Void.class : cls;
    }

    public static boolean isValidSize(int i, int i2) {
        // Integer.MIN_VALUE in either argument fails; otherwise the first must be at most 512 and
        // the second at most 384, and there is no lower bound.
        return i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384;
    }
}
