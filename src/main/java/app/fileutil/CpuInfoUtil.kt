package app.fileutil

import java.io.File

/**
 * Reads the first line of /proc/cpuinfo, e.g. "Processor\t: ARMv7 rev 1", as [name, value].
 */
object CpuInfoUtil {
    @JvmStatic
    fun getCpuInfoArray(): Array<String?>? {
        val line = File("/proc/cpuinfo").bufferedReader().use { it.readLine() } ?: return null
        val parts = line.split(":", limit = 2)
        return arrayOf(parts[0].trim(), parts.getOrNull(1)?.trim())
    }
}
