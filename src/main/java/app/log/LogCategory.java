/*
 * Log categories, each pairing a tag string with a numeric mask.
 */
package app.log;

public enum LogCategory {
    /**
     * LC_NONE is the only mask of 0, and Logger2 skips formatting for it.
     */
    LC_NONE("EnLogDefault", 0),
    LC_APP("EnLogApp", 1 << 0),
    /**
     * The masks are codes, not independent flags: 16 or 32 marks a group and the low bits count
     * within it, so LC_STORE_DB is 17 and LC_TOOL_FILE is 43. A bitwise test for LC_APP's value 1
     * would also match LC_STORE_DB.
     */
    LC_NET("EnLogNet", 1 << 4),
    LC_STORE_DB("EnLogStoreDb", 1 << 4 | 1 << 0),
    LC_STORE_DATA("EnLogStoreData", ((1 << 4) | (1 << 1))),
    LC_TOOL("EnLogTool", 1 << 5),
    LC_TOOL_FILE_INFO("EnLogToolFileInfo", 1 << 5 | 1 << 0),
    LC_TOOL_ZIP("EnLogToolZip", 1 << 5 | 1 << 1),
    LC_TOOL_DEVICE("EnLogToolDevice", 1 << 5 | 1 << 1 | 1 << 0),
    LC_TOOL_SCREEN("EnLogToolScreen", 1 << 5 | 1 << 2),
    LC_TOOL_DATE("EnLogToolDate", 1 << 5 | 1 << 2 | 1 << 0),
    LC_TOOL_JSON("EnLogToolJson", 1 << 5 | 1 << 2 | 1 << 1),
    LC_TOOL_MATH("EnLogToolMath", 1 << 5 | 1 << 2 | 1 << 1 | 1 << 0),
    LC_TOOL_STRING("EnLogToolString", 1 << 5 | 1 << 3),
    LC_TOOL_ENCRYPT("EnLogToolEncrypt", 1 << 5 | 1 << 3 | 1 << 0),
    LC_TOOL_THREAD("EnLogToolThread", 1 << 5 | 1 << 3 | 1 << 1),
    LC_TOOL_FILE("EnLogToolFile", 1 << 5 | 1 << 3 | 1 << 1 | 1 << 0),
    LC_EXT_GALLERY("EnGalleryData", 1 << 5 | 1 << 3 | 1 << 2);

    public final String tag;
    public final long mask;

    LogCategory(String str, long j) {
        this.tag = str;
        this.mask = j;
    }
}
