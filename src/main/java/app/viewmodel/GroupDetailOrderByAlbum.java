/*
 * Sorts a list of Music by its extraInfo string, ignoring case, and publishes the result to the
 * model. invokeSuspend first calls musicStore.onOrderByAlbum, then sorts musicList in place with
 * the ascending or descending comparator chosen by sortOrder. It then hands
 * ListUtils.toList(musicList) to musicLiveData.l, calls resetOrderInfo and records sortOrder
 * through orderInfo.setAlbum. create and invoke each build a fresh instance carrying the same
 * model, order and list, and invoke runs it at once.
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

@DebugMetadata(c = "com.music.player.ui.viewmodel.GroupDetailNormalModel$orderMusicByAlbum$1", f = "GroupDetailNormalModel.kt", l = {}, m = "invokeSuspend")
public final class GroupDetailOrderByAlbum extends CoroutineBase implements Function2 {
    public final GroupDetailNormalModel model;
    // Sorted in place, so the caller's own list is reordered as well as the published one.
    public final List musicList;
    public final SortOrder sortOrder;

    public GroupDetailOrderByAlbum(GroupDetailNormalModel model, SortOrder sortOrder, List musicList, Continuation continuation) {
        super(2, continuation);
        this.model = model;
        this.sortOrder = sortOrder;
        this.musicList = musicList;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation<Unit>) (Continuation) new GroupDetailOrderByAlbum(model, sortOrder, musicList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GroupDetailOrderByAlbum job = new GroupDetailOrderByAlbum(model, sortOrder, musicList, completion);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is dropped, and Unit is returned regardless.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        model.musicStore.onOrderByAlbum();
        SortOrder order = sortOrder;
        // Any other sortOrder value skips sorting, but the list is still published and that value
        // is still stored by setAlbum below.
        if (order == SortOrder.ASC) {
            Collections.sort(musicList, (Comparator)(new AlbumAscComparator()));
        } else if (order == SortOrder.DESC) {
            Collections.sort(musicList, (Comparator)(new AlbumDescComparator()));
        }
        model.musicLiveData.l(ListUtils.toList(musicList));
        // The reset runs before setAlbum, so whatever it changes cannot overwrite the value stored
        // next.
        model.resetOrderInfo();
        model.orderInfo.setAlbum(sortOrder);
        return Unit.INSTANCE;
    }

    public static final class AlbumAscComparator implements Comparator {
        @Override
        public int compare(Object obj, Object obj2) {
            Music music = (Music) obj;
            Music music2 = (Music) obj2;
            if (music != null && music2 != null) {
                // Ignoring case, the extraInfo values "abba" and "ABC" first differ at 'b' versus
                // 'c', which gives a negative result, so "abba" sorts first. A pair with a null
                // Music on either side compares as equal.
                return StringsKt.compareTo(music.extraInfo, music2.extraInfo, true);
            }
            return 0;
        }
    }

    public static final class AlbumDescComparator implements Comparator {
        @Override
        public int compare(Object obj, Object obj2) {
            Music music = (Music) obj;
            Music music2 = (Music) obj2;
            if (music != null && music2 != null) {
                // The arguments are swapped relative to the ascending comparator, so "ABC" now
                // comes before "abba".
                return StringsKt.compareTo(music2.extraInfo, music.extraInfo, true);
            }
            return 0;
        }
    }
}
