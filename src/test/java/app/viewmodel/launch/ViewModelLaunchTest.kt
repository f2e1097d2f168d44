/*
 * Calls launch on a SimpleViewModel once with a block that throws and once with a block that
 * succeeds. After each call it idles the main looper so the launched work runs, then checks which
 * callbacks fired and in what order.
 */
package app.viewmodel.launch

import android.os.Looper
import app.viewmodel.SimpleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.SocketTimeoutException

/** A view model's launch hands a failure to onError as an ApiError and runs onComplete after. */
@RunWith(RobolectricTestRunner::class)
class ViewModelLaunchTest {
    @Test
    fun failureReachesOnErrorThenOnComplete() {
        val events = mutableListOf<String>()
        // The SocketTimeoutException from block is expected to reach onError as a value whose code
        // is 1002, and onComplete to run after it.
        SimpleViewModel().launch(
            block = { throw SocketTimeoutException("slow") },
            onError = { events.add("error " + it.code) },
            onComplete = { events.add("complete") },
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("error 1002", "complete"), events)
    }

    @Test
    fun successSkipsOnError() {
        val events = mutableListOf<String>()
        // Only block's own entry is expected, so onError must not run when block returns normally.
        SimpleViewModel().launch(
            block = { events.add("ran") },
            onError = { events.add("error") },
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events == listOf("ran"))
    }
}
