package app.export;

import app.log.LogSource;

/** The log source of the trim export; LC_NONE until a category is set. */
public final class ExportLogSettings extends LogSource {
    public static final ExportLogSettings current = new ExportLogSettings();
}
