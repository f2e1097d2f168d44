/*
 * Sorts playlists by their integer playCount, publishes the sorted list to the view model, then
 * records in PlayConfig.descendingSort that play count is the key being used. invokeSuspend sorts
 * the playlists list in place with the ascending or descending comparator picked by sortOrder and
 * passes ListUtils.toList(playlists) to viewModel.playlists.l. It then writes four settings:
 * NOT_SET for name, time and song count, and sortOrder for count. create and invoke each copy the
 * three fields into a new instance, and invoke then runs it immediately.
 */
package app.viewmodel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.music.player.mvvm.model.db.entity.Playlist;
import app.datastore.PlayConfig;

import coroutines.CoroutineBase;
import coroutines.DebugMetadata;

import com.music.player.data.SortOrder;

import functions.Function2;

import checks.Intrinsics;

import results.CoroutineUtils;

import core.Unit;

import collections.ListUtils;

import continuations.Continuation;

@DebugMetadata(c = "com.music.player.ui.viewmodel.PlaylistViewModel$orderByPlayCount$1", f = "PlaylistViewModel.kt", l = {}, m = "invokeSuspend")
public final class PlaylistOrderByPlayCount extends CoroutineBase implements Function2 {
    public final PlaylistViewModel viewModel;
    public final SortOrder sortOrder;
    // Must be non-null whenever sortOrder is ASC or DESC, because the checkNotNull calls in those
    // branches fail otherwise.
    public final List playlists;

    public PlaylistOrderByPlayCount(PlaylistViewModel viewModel, SortOrder sortOrder, List playlists, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sortOrder = sortOrder;
        this.playlists = playlists;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation<Unit>) (Continuation) new PlaylistOrderByPlayCount(viewModel, sortOrder, playlists, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        PlaylistOrderByPlayCount job = new PlaylistOrderByPlayCount(viewModel, sortOrder, playlists, completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        SortOrder order = this.sortOrder;
        if (order == SortOrder.ASC) {
            List list = this.playlists;
            // The null check sits only inside the sorting branches, so a null list is rejected
            // only when sorting is requested.
            Intrinsics.checkNotNull(list);
            Collections.sort(list, (Comparator)(new PlayCountAscComparator()));
        } else if (order == SortOrder.DESC) {
            List list = this.playlists;
            Intrinsics.checkNotNull(list);
            Collections.sort(list, (Comparator)(new PlayCountDescComparator()));
        }
        PlaylistViewModel playlistViewModel = viewModel;
        // Published after sorting, so the list handed over already has its new order.
        playlistViewModel.playlists.l(ListUtils.toList(playlists));

        PlayConfig playConfig = PlayConfig.INSTANCE;

        // Name, time and song count are cleared while count is set, so count is the only key that
        // can hold a direction after this block.
        PlayConfig.descendingSort.setName(SortOrder.NOT_SET);
        PlayConfig.descendingSort.setTime(SortOrder.NOT_SET);
        PlayConfig.descendingSort.setCount(sortOrder);
        PlayConfig.descendingSort.setSongCount(SortOrder.NOT_SET);
        return Unit.INSTANCE;
    }

    public static final class PlayCountAscComparator implements Comparator<Playlist> {
        @Override
        public int compare(Playlist a, Playlist b) {
            // Subtraction gives the sign: play counts 3 and 7 yield -4, so the playlist with 3
            // plays comes first. A null on either side yields 0.
            return (a != null && b != null) ? a.playCount - b.playCount : 0;
        }
    }

    public static final class PlayCountDescComparator implements Comparator<Playlist> {
        @Override
        public int compare(Playlist a, Playlist b) {
            // The operands are reversed, so 3 and 7 yield 4 and the playlist with 7 plays comes
            // first.
            return (a != null && b != null) ? b.playCount - a.playCount : 0;
        }
    }
}
