/*
 * Coroutine body that clears the selected flag on every playlist in
 * PlaylistListEditViewModel.playlistList. It edits the objects in the current list in place and
 * posts that same list back through postValue.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Playlist;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.music.player.ui.viewmodel.PlaylistListEditViewModel$resetData$1", f = "PlaylistListEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class PlaylistResetDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaylistListEditViewModel viewModel;

    public PlaylistResetDataCoroutine(PlaylistListEditViewModel playlistListEditViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playlistListEditViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        PlaylistListEditViewModel playlistListEditViewModel = this.viewModel;
        // Builds a new instance for the same view model on the given continuation.
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation<Unit>) (Continuation) new PlaylistResetDataCoroutine(playlistListEditViewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Runs the work at once on a fresh instance and returns Unit.
        PlaylistResetDataCoroutine coroutine = new PlaylistResetDataCoroutine(this.viewModel, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List list = this.viewModel.playlistList.getValue();
        // Intrinsics.checkNotNull throws a NullPointerException if playlistList has no value yet,
        // so the list must be loaded before a reset.
        Intrinsics.checkNotNull(list);
        List playlists = list;
        Iterator it = playlists.iterator();
        while (it.hasNext()) {
            ((Playlist) it.next()).setSelected(false);
        }
        // The posted value is the very list that was read, with each Playlist now unselected; no
        // copy is made.
        this.viewModel.playlistList.postValue(playlists);
        return Unit.INSTANCE;
    }
}
