package app.viewmodel.launch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches block in the view model's scope: failures go to onError (as an ApiError), onComplete
 * runs in every case.
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (ApiError) -> Unit = ErrorHandler,
    onComplete: () -> Unit = CompleteHandler,
): Job = viewModelScope.launch(
    ScopeLauncher(CoroutineExceptionHandler, this),
    block = SafeLaunchCoroutine(block, onError, onComplete)
)
