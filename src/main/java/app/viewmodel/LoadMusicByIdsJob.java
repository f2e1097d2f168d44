/*
 * Turns a list of music ids into Music entries using the repository's musicIdMap, and posts the
 * matches to PlaylistMusicEditViewModel.musicList in id order. create builds a fresh copy bound to
 * a new continuation, and invoke starts that copy at once. invokeSuspend does all the work in one
 * pass, with no suspension point.
 */
package app.viewmodel;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bb.Intrinsics;
import ga.Unit;
import app.billing.kotlin.Continuation;
import ma.DebugMetadata;
import ma.SuspendLambda;
import ra.Function2;
import x9.ResultKt;

@DebugMetadata(c = "com.music.player.mvvm.viewmodel.PlaylistMusicEditViewModel$loadMusicByIds$1", f = "PlaylistMusicEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadMusicByIdsJob extends SuspendLambda implements Function2 {
    public final PlaylistMusicEditViewModel this$0;
    public final List<Long> $ids;

    public LoadMusicByIdsJob(PlaylistMusicEditViewModel playlistMusicEditViewModel, List<Long> list, Continuation<? super LoadMusicByIdsJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = playlistMusicEditViewModel;
        this.$ids = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadMusicByIdsJob(this.this$0, this.$ids, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((LoadMusicByIdsJob) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Map<Long, Music> musicIdMap = this.this$0.repository.musicIdMap;
        List<Long> list = this.$ids;
        ArrayList finalResultList = new ArrayList();
        // Ids with no entry, or with an entry mapped to null, are skipped, so the result can be
        // shorter than $ids. A repeated id adds the same Music again. For example, ids [3, 9, 3]
        // with only 3 present yields [m3, m3].
        for (Long l : list) {
            long it = l.longValue();
            if (musicIdMap.containsKey(Long.valueOf(it)) && musicIdMap.get(Long.valueOf(it)) != null) {
                Music music = musicIdMap.get(Long.valueOf(it));
                Intrinsics.checkNotNull(music);
                finalResultList.add(music);
            }
        }
        // postValue can be called off the main thread. An empty list is still posted when nothing
        // matched, so observers always get a value.
        this.this$0.musicList.postValue(finalResultList);
        return Unit.INSTANCE;
    }
}
