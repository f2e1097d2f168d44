/*
 * Static holder whose isEnabled asks the current config, so reassigning config changes the answer.
 */
package config.flags;

import feature.FeatureConfig;

/**
 * 用于持有功能标志
 */
public final class FlagHolder {

    public static FeatureConfig config = new FeatureConfig(1);

    public static boolean isEnabled() {
        return config.isEnabled();
    }
}
