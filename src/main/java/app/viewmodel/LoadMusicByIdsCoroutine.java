/*
 * Coroutine body that turns a list of music ids into Music entries and posts them to the view
 * model's musicList. It looks up each id in the map from repository.getMusicIdMap(), keeps the
 * ids' order and drops ids that have no entry.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.music.player.ui.viewmodel.PlaylistMusicEditViewModel$loadMusicByIds$1", f = "PlaylistMusicEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadMusicByIdsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicListViewModel viewModel;
    public final List $ids;

    public LoadMusicByIdsCoroutine(MusicListViewModel musicListViewModel, List list, Continuation continuation) {
        super(2, continuation);
        this.viewModel = musicListViewModel;
        this.$ids = list;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies the captured view model and id list into a new instance bound to the given
        // continuation.
        MusicListViewModel musicListViewModel = this.viewModel;
        List list = this.$ids;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation<Unit>) (Continuation) new LoadMusicByIdsCoroutine(musicListViewModel, list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Runs the work at once on a fresh instance and returns Unit.
        LoadMusicByIdsCoroutine coroutine = new LoadMusicByIdsCoroutine(this.viewModel, this.$ids, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // ResultKt.throwOnFailure rethrows if the incoming result holds a failure.
        ResultKt.throwOnFailure(result);
        Map<Long, Music> map = this.viewModel.repository.getMusicIdMap();
        ArrayList arrayList = new ArrayList();
        // Example: ids [7, 3, 9] with a map holding 3 and 7 give [music 7, music 3]. A repeated id
        // appears twice, and an id mapped to null is skipped like a missing one.
        for (Number number : (List<Number>) this.$ids) {
            long longValue = number.longValue();
            if (map.containsKey(new Long(longValue)) && map.get(new Long(longValue)) != null) {
                Music music = map.get(new Long(longValue));
                Intrinsics.checkNotNull(music);
                arrayList.add(music);
            }
        }
        this.viewModel.musicList.postValue(arrayList);
        return Unit.INSTANCE;
    }
}
