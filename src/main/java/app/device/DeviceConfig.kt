package app.device

import app.log.LogCategory

/**
 * Device values the start-up load fills in: the screen size and the log category.
 */
object DeviceConfig {
    @JvmField var screenWidth = 0
    @JvmField var screenHeight = 0
    @JvmField var logCategory = LogCategory.LC_NONE
}
