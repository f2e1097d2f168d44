package app.util;

/** String checks of the export's metadata probe. */
public final class TextUtil {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
