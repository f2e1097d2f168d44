/*
 * Returns the coroutine scope tied to the given PlaylistViewModel after checking that both
 * handlers are non-null. Each name argument is the label used in the exception if its handler is
 * null. The handlers are not otherwise used.
 */
package app.album;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;

import app.viewmodel.PlaylistViewModel;

public final class ViewModelScopeKt {
    public static CoroutineScope getScope(ErrorHandler errorHandler, String errorHandlerName, CompleteHandler completeHandler, String completeHandlerName, PlaylistViewModel playlistViewModel) {
        Intrinsics.checkNotNullParameter(errorHandler, errorHandlerName);
        Intrinsics.checkNotNullParameter(completeHandler, completeHandlerName);
        return ViewModelKt.getViewModelScope(playlistViewModel);
    }
}
