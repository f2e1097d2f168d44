/*
 * Sorts a list of Music by its tagText field, ignoring case, and publishes the result to the
 * model. invokeSuspend calls musicStore.onOrderByArtist and sorts musicList in place when
 * sortOrder is ASC or DESC. It then passes ListUtils.toList(musicList) to musicLiveData.l, calls
 * resetOrderInfo and stores sortOrder with orderInfo.setArtist. create and invoke each copy the
 * three fields into a new instance, and invoke runs that instance immediately.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.data.SortOrder;

import coroutines.CoroutineBase;
import coroutines.DebugMetadata;

import functions.Function2;

import checks.Intrinsics;

import kotlin.text.StringsKt;

import results.CoroutineUtils;

import core.Unit;

import collections.ListUtils;

import continuations.Continuation;

@DebugMetadata(c = "com.music.player.ui.viewmodel.GroupDetailNormalModel$orderMusicByArtist$1", f = "GroupDetailNormalModel.kt", l = {}, m = "invokeSuspend")
public final class GroupDetailOrderByArtist extends CoroutineBase implements Function2 {
    public final GroupDetailNormalModel model;
    public final SortOrder sortOrder;
    // invokeSuspend reorders this list in place, so the caller's reference sees the new order.
    public final List musicList;

    public GroupDetailOrderByArtist(GroupDetailNormalModel model, SortOrder sortOrder, List musicList, Continuation continuation) {
        super(2, continuation);
        this.model = model;
        this.sortOrder = sortOrder;
        this.musicList = musicList;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        Continuation<Unit> continuation2 = (Continuation<Unit>) (Continuation) new GroupDetailOrderByArtist(model, sortOrder, musicList, continuation);
        return continuation2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GroupDetailOrderByArtist job = new GroupDetailOrderByArtist(model, sortOrder, musicList, completion);
        Unit unit = Unit.INSTANCE;
        // The new instance runs synchronously; its result is discarded and Unit is returned.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        model.musicStore.onOrderByArtist();
        SortOrder order = sortOrder;
        // Values other than ASC and DESC leave the list unsorted, but it is still published and
        // the value is still passed to setArtist.
        if (order == SortOrder.ASC) {
            Collections.sort(musicList, (Comparator<? super Music>)(new ArtistAscComparator()));
        } else if (order == SortOrder.DESC) {
            Collections.sort(musicList, (Comparator<? super Music>)(new ArtistDescComparator()));
        }
        model.musicLiveData.l(ListUtils.toList(musicList));
        // Called before setArtist, so the artist setting is written last.
        model.resetOrderInfo();
        model.orderInfo.setArtist(sortOrder);
        return Unit.INSTANCE;
    }

    public static final class ArtistAscComparator implements Comparator<Music> {
        @Override
        public int compare(Music a, Music b) {
            // Ignoring case, the tagText values "beta" and "Alpha" compare as "beta" after
            // "alpha", giving a positive result, so "Alpha" sorts first; a null Music on either
            // side yields 0.
            return (a != null && b != null) ? StringsKt.compareTo(a.tagText, b.tagText, true) : 0;
        }
    }

    public static final class ArtistDescComparator implements Comparator<Music> {
        @Override
        public int compare(Music a, Music b) {
            // Swapping b and a reverses that result, so "beta" now sorts ahead of "Alpha".
            return (a != null && b != null) ? StringsKt.compareTo(b.tagText, a.tagText, true) : 0;
        }
    }
}
