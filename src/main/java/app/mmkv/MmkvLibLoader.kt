package app.mmkv

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * Loads MMKV's native library for the application.
 */
class MmkvLibLoader(private val context: Context) : MMKV.LibLoader {
    override fun loadLibrary(libName: String) {
        System.loadLibrary(libName)
    }
}
