package app.viewmodel.launch

import android.util.Log

/** The default onError of a launch: logs the error. */
object ErrorHandler : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        Log.d("launch", error.toString())
    }
}
