package app.fileutil;

import config.ConfigData;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    /**
     * Holds an empty string and false until something replaces it.
     */
    public static ConfigData config = new ConfigData("", false);
}
